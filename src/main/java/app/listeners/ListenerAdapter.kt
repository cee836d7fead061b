/*
 * Routes tab selections to one of two targets chosen by kind. With kind 0 the target is a
 * ViewPager, which moves to the selected tab's page. Any other kind treats the target as a
 * StartFragment and clears its selected media.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import statussaver.ui.StatusSaveFragment
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class ListenerAdapter(
    val target: Any?,
    val kind: Int
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(item: TabLayout.Tab) {
        when (kind) {
            0 -> (target as ViewPager).setCurrentItem(item.position)
            else -> {
                // Runs only when the fragment has selected media: it empties the list, swaps back
                // to the main toolbar and refreshes the status list adapter.
                val fragment = target as StartFragment
                if (fragment.mediaFiles.isNotEmpty()) {
                    fragment.mediaFiles.clear()
                    fragment.setToolbarVisibility(true)
                    fragment.setSecondaryToolbarVisibility(false)
                    // Falls back to a fresh instance when none is registered.
                    (StatusSaveFragment.instance ?: StatusSaveFragment()).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
