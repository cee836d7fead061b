package app.tabs

import androidx.fragment.app.Fragment

/** One open tab: the fragment manager tag and the browser fragment that shows it. */
class TabItem(@JvmField val tag: String, @JvmField val fragment: Fragment)
