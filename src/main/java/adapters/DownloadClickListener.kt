package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.vault.VaultFragment
import app.vault.VideoListFragment

/**
 * The vault screen's two pages: files (VaultFragment) and videos (VideoListFragment). Each page is
 * the fragment's shared instance, made here when absent, so the screen's menu reaches the shown one.
 */
class DownloadClickListener(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = if (position == 0) {
        VaultFragment().also { VaultFragment.instance = it }
    } else {
        VideoListFragment().also { VideoListFragment.instance = it }
    }
}
