package statussaver.ui

import android.view.View
import com.google.android.material.tabs.TabLayout
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * The status tabs' selection: the saved tab's selection mode belongs to that tab, so moving to
 * another tab leaves it (as the close icon does). [kind] tells the caller.
 */
class TabSelectedListener(private val fragment: StartFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (fragment.mediaFiles.isNotEmpty()) {
            ActionClickListener(fragment, 4).onClick(tab.view as View)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
