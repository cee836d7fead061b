/*
 * Hands a ViewPager2 a new fragment for each of four status page positions.
 */
package app.adapters2

import androidx.fragment.app.Fragment
import statussaver.ui.AudioStatusFragment
import statussaver.ui.ImageStatusFragment
import statussaver.ui.StatusSaveFragment
import statussaver.ui.VideoStatusFragment

/** The status saver's tabs: images, videos, audio, and the statuses already saved. */
class StatusPagerAdapter(fragment: Fragment) : androidx.viewpager2.adapter.FragmentStateAdapter(fragment) {
    /**
     * Covers positions 0 to 3, the ones createFragment maps.
     */
    override fun getItemCount(): Int = 4

    /**
     * Every position from 3 up falls to the saved-statuses page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ImageStatusFragment()
        1 -> VideoStatusFragment()
        2 -> AudioStatusFragment()
        else -> StatusSaveFragment()
    }
}
