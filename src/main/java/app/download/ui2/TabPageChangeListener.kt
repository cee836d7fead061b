/*
 * Routes ViewPager page selections to one of three owners, picked by target: 0 means a
 * DownloadedFragment, 1 a ShotsFragment and any other value a PrivateVaultActivity, and owner is
 * cast to match. Only onPageSelected does work. For downloads it records the page, selects the tab
 * and logs which tab was shown. For shots it recolours the tab strip, pauses or plays the feed and
 * switches the status bar style. For the vault it ends selection or list state in the fragment for
 * that page.
 */
package app.download.ui2

import android.content.res.ColorStateList
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import app.drarivo.ShotsFragment
import app.vault.VaultFragment
import app.vault.VideoListFragment
import com.google.android.material.tabs.TabLayout
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity

/**
 * owner and target must be paired as listed; a mismatch throws ClassCastException on the first
 * page selection.
 */
class TabPageChangeListener(private val owner: Any, private val target: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (target) {
            0 -> {
            }
            1 -> {
            }
            else -> {
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (target) {
            0 -> {

                val frag = owner as DownloadedFragment
                // Negative positions are skipped; otherwise the page is saved in the shared
                // pendingPage before the tab is selected.
                if (position >= 0) {
                    DownloadedFragment.pendingPage = position
                    frag.selectTab(position, false)
                }


                // Position 0 logs the downloaded tab and any other position logs the progress tab.
                // Any failure, such as a missing or non-MainActivity context, is swallowed so
                // selection is unaffected.
                try {
                    if (position == 0)
                        (frag.context as MainActivity).logEvent("Downlaoded_tab_viewpager")
                    else
                        (frag.context as MainActivity).logEvent("progress_tab_viewpager")
                } catch (e: Exception) {
                }
            }

            1 -> {
                val frag = owner as ShotsFragment;
                frag.currentPage = position
                if (position == 0) {
                    // A tab's parent is its TabLayout, so these calls set colours for the whole
                    // strip. They apply in order, so the last setTabTextColors call decides the
                    // final text colour.
                    val view = (frag.binding.tabLayout as TabLayout).getTabAt(0)?.parent

                    view?.setTabTextColors(
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                frag.resources, 2131099721, null
                            )
                        )
                    )

                    val currentTab = (frag.binding.tabLayout as TabLayout).getTabAt(0)?.parent
                    currentTab?.setSelectedTabIndicatorColor(
                        ResourcesCompat.getColor(
                            frag.resources, 2131099721, null
                        )
                    )

                    val currentTab1 = (frag.binding.tabLayout as TabLayout).getTabAt(1)?.parent
                    currentTab1?.setTabTextColors(
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                frag.resources, 2131099859, null
                            )
                        )
                    )

                    // Page 0 passes true to both calls and every other page passes false.
                    frag.feedFragment.pauseOrPlayCurrent(true)
                    frag.setLightStatusBar(true)


                } else {
                    (frag.binding.tabLayout as TabLayout).getTabAt(0)?.parent?.setTabTextColors(
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                frag.resources, 2131099859, null
                            )
                        )
                    )

                    (frag.binding.tabLayout as TabLayout).getTabAt(1)?.parent?.setTabTextColors(
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                frag.resources, 2131100651, null
                            )
                        )
                    )

                    (frag.binding.tabLayout as TabLayout).getTabAt(0)?.parent?.setSelectedTabIndicatorColor(
                        ResourcesCompat.getColor(
                            frag.resources, 2131100651, null
                        )
                    )

                    frag.feedFragment.pauseOrPlayCurrent(false)
                    frag.setLightStatusBar(false)


                }

            }

            else -> {


                val frag = owner as PrivateVaultActivity;
                frag.currentTab = position
                if (position == 0) {
                    // A fresh, unattached instance is created when none is stored, so the
                    // isSelecting check always has an object, and exitSelection runs only while
                    // selection is active.
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    val current = VideoListFragment.instance
                    if (current != null && current.isSelecting()) {

                        if (VideoListFragment.instance == null) {
                            VideoListFragment.instance = VideoListFragment()
                        }
                        VideoListFragment.instance?.exitSelection()
                    }

                } else {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    val current = VaultFragment.instance
                    // resetList runs only when the vault adapter exists and its flag is set; a
                    // missing adapter counts as false.
                    if (current != null && (if (current.adapter != null) current.adapter.flag else false)) {

                        if (VaultFragment.instance == null) {
                            VaultFragment.instance = VaultFragment()
                        }
                        VaultFragment.instance?.resetList()
                    }

                }
            }
        }


    }

    override fun onPageScrollStateChanged(state: Int) {}
}
