/*
 * Hosts the two Shorts pages in a tabbed ViewPager, with trending at index 0 and the feed at index
 * 1, and opens on the feed. currentPage uses the same indices, and applyPageState reads it to
 * pause or resume feed playback and to pick a dark or light status bar. onCreateView must run
 * before onViewCreated, because it assigns binding, which the pager setup reads. The companion
 * instance holds the last fragment whose onCreateView ran.
 */
package app.drarivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.download.list.TabPagerAdapter
import app.download.ui2.TabPageChangeListener
import app.model.DialogCardBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

class ShotsFragment : Fragment() {
    companion object {
        var instance: ShotsFragment? = null
    }

    /**
     * If it is not yet set, applyPageState on page 1 does nothing at all, neither touching
     * playback nor the status bar.
     */
    lateinit var binding: DialogCardBinding

    // Two pages
    val feedFragment = ShotsForYouFragment()
    private val trendingFragment = ShotsTrendingFragment()

    /**
     * Pager index, where 0 is trending and 1 is the feed; the initial value 1 makes the pager open
     * on the feed.
     */
    var currentPage = 1

    fun applyPageState(shouldPlay: Boolean) {
        if (currentPage == 1) {           // page 1 is the feed
            if (::binding.isInitialized) {
                feedFragment.pauseOrPlayCurrent(shouldPlay)
                setLightStatusBar(false)
            }
        } else {
            setLightStatusBar(true)       // page 0 = trending
        }
    }

    fun setLightStatusBar(isLight: Boolean) {
        // Does nothing while the fragment is detached from an activity.
        activity?.let {
            val window = it.window
            if (isLight) {
                // Assigning systemUiVisibility replaces every flag at once, so switching to light
                // clears other UI flags and switching back to 0 clears the light flag.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = ResourcesCompat.getColor(resources, android.R.color.white, null)
            } else {
                window.decorView.systemUiVisibility = 0
                window.statusBarColor = ResourcesCompat.getColor(resources, android.R.color.black, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        instance = this
        val view = layoutInflater.inflate(R.layout.fragment_shots, null, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = 2131364088
        val tabLayout = androidx.viewbinding.ViewBindings.findChildViewById<TabLayout>(view, 2131364088)
        if (tabLayout != null) {
            missingId = 2131364505
            val viewPager = androidx.viewbinding.ViewBindings.findChildViewById<ViewPager>(view, 2131364505)
            if (viewPager != null) {
                binding = DialogCardBinding(view as ConstraintLayout, tabLayout, viewPager, 18)
                return binding.root as ConstraintLayout
            }
        }
        // Reached when either lookup returned null. missingId still names the view that failed,
        // for example the pager's id when only the tab layout was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            val mainActivity = it as MainActivity
            mainActivity.logEvent("Shots_frag_oncreate")
            mainActivity.logScreenView("ShotsFragment")
        }

        // ── Adapter with only TWO pages ───────────────────────────────────────
        val pagerAdapter = TabPagerAdapter(childFragmentManager, 2)
        val trendingTitle = getString(R.string.trending_shots)
        // Insertion order fixes the page indices that currentPage and applyPageState rely on.
        pagerAdapter.fragments.add(trendingFragment)  // index 0
        pagerAdapter.titles.add(trendingTitle)
        val feedTitle = getString(R.string.for_you_shots)
        pagerAdapter.fragments.add(feedFragment)      // index 1
        pagerAdapter.titles.add(feedTitle)

        (binding.viewPager as ViewPager).adapter = pagerAdapter
        (binding.tabLayout as TabLayout).setupWithViewPager(binding.viewPager as ViewPager, false)
        (binding.viewPager as ViewPager).isSaveEnabled = true
        (binding.viewPager as ViewPager).offscreenPageLimit = 2
        (binding.viewPager as ViewPager).currentItem = currentPage

        // The first child of the TabLayout holds the individual tab views, one per page, so this
        // loop visits two tabs.
        val tabs = (binding.tabLayout as TabLayout).getChildAt(0) as ViewGroup
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            (binding.tabLayout as TabLayout).requestLayout()
            tab.setOnLongClickListener(
                LoadThumbnailCoroutine(0)
            )
        }

        // Starts in the non-light style used by the feed page, matching the initial currentPage of
        // 1.
        setLightStatusBar(false)
        (binding.viewPager as ViewPager).addOnPageChangeListener(
            TabPageChangeListener(this, 1)
        )
    }
}
