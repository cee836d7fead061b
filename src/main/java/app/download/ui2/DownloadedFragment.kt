/*
 * Hosts a two-page tabbed screen with a DownloadingVideosFragment and a ProgressFragment, built
 * from a layout bound by hand. onCreateView inflates the layout, checks that each required child
 * exists, wraps them in MediaControlBinding, wires a TabPagerAdapter to the ViewPager and
 * TabLayout, and then moves to the companion's pendingPage. selectTab and setCompletedActive turn
 * polling on the ProgressFragment on or off depending on the page in view. The companion's
 * instance points at the live fragment from onCreateView until that fragment's own onDestroyView.
 */
package app.download.ui2

import android.os.Bundle
import androidx.appcompat.widget.TooltipCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import video.downloader.fastdownloader.download.activities.MainActivity
import app.click.LambdaDispatcher
import app.config2.AppConfig
import app.databinding.MediaControlBinding
import app.download.list.TabPagerAdapter
import app.ui2.CheckedChangeHandler
import video.downloader.fastdownloader.download.R

class DownloadedFragment : Fragment() {

    lateinit var binding: MediaControlBinding

    /**
     * Becomes pager index 1 because it is added second; it is created once per fragment and kept
     * when the view is recreated.
     */
    val completedPage = ProgressFragment()
    val downloadingPage = DownloadingVideosFragment()
    val lazyValue: Lazy<Any?> = lazy(LambdaDispatcher(this, 22))

    /**
     * Activating starts polling only when pendingPage is 1, the completed page; deactivating
     * always stops it, whatever the page.
     */
    fun setCompletedActive(active: Boolean) {
        if (active) {
            if (pendingPage == 1) completedPage.setPolling(true)
        } else {
            completedPage.setPolling(false)
        }
    }

    /**
     * When smoothScroll is true the index is ignored: polling stops and both tab icons are set.
     * Otherwise the call goes through the static ProgressFragment.instance, and nothing happens if
     * that is null. Only index 1 enables polling, so selectTab(1, false) turns it on while
     * selectTab(0, false) or selectTab(2, false) turns it off.
     */
    fun selectTab(index: Int, smoothScroll: Boolean) {
        activity?.let { 
            AppConfig.appUtils.hideKeyboard(it) 
        }
        
        // Update tab icons
        if (smoothScroll) {
            completedPage.setPolling(false)
            
            (binding.slider as TabLayout).getTabAt(1)?.setIcon(2131231668)
            
            (binding.slider as TabLayout).getTabAt(0)?.setIcon(2131231434)
        } else {
            when (index) {
                0 -> ProgressFragment.instance?.setPolling(false)
                1 -> ProgressFragment.instance?.setPolling(true)
                else -> ProgressFragment.instance?.setPolling(false)
            }
        }
    }


    /**
     * The two views always toggle opposite to each other, so exactly one of them is visible.
     */
    fun showEmptyState(empty: Boolean) {
        if (empty) {
            binding.slider.visibility = View.GONE
            binding.closeIcon.visibility = View.VISIBLE
        } else {
            binding.slider.visibility = View.VISIBLE
            binding.closeIcon.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        instance = this
        // Inflated without a parent; the fragment manager attaches the returned root.
        val root = layoutInflater.inflate(R.layout.fragment_downloaded, null, false)

        // Looks up a required child view and fails when it is missing
        fun <T : View> requireChild(id: Int): T {
            // findChildViewById searches descendants of root. A missing id throws with the
            // resource name, so a layout without any of these views fails here rather than later.
            @Suppress("UNCHECKED_CAST")
            return androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
        
        val btnBack = requireChild<ImageView>(R.id.btnBack)
        val tvTitle = requireChild<TextView>(R.id.tvTitle)
        val btnMenu = requireChild<ImageView>(R.id.btnMenu)
        val tabLayout = requireChild<TabLayout>(R.id.tabLayout)
        val viewPager = requireChild<ViewPager>(R.id.viewPager)
        val fab = requireChild<CardView>(R.id.fab)
        // The result is discarded, but the view's presence is still enforced.
        requireChild<CardView>(2131361846)
        requireChild<LinearLayout>(2131362085)
        val maskView = requireChild<FrameLayout>(R.id.maskView)
        val checkBox = requireChild<CheckBox>(2131362726)
        val emptyView = requireChild<ImageView>(R.id.emptyView)
        requireChild<LinearLayout>(2131363390)
        requireChild<ShimmerFrameLayout>(R.id.shimmerLayout)
        val containerLayout = requireChild<ConstraintLayout>(R.id.containerLayout)
        requireChild<TextView>(2131364346)
        
        binding = MediaControlBinding(
            root as ConstraintLayout, btnBack, tvTitle, btnMenu, tabLayout, viewPager, fab,
            maskView, checkBox, emptyView, containerLayout
        )

        // Setup pager adapter
        val adapter = TabPagerAdapter(childFragmentManager, 0)
        // Index 0 is downloadingPage and index 1 is completedPage; setCompletedActive and
        // selectTab treat index 1 as the page that polls.
        adapter.addFragment(downloadingPage, getString(R.string.tab_downloaded))
        adapter.addFragment(completedPage, getString(R.string.tab_downloading))
        (binding.subtitleText as ViewPager).adapter = adapter
        
        (binding.slider as TabLayout).setupWithViewPager(binding.subtitleText as ViewPager, false)
        (binding.subtitleText as ViewPager).run {
            isSaveEnabled = true
            // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
            offscreenPageLimit = 2
        }

        // Adjust tab margins
        val tabStrip = (binding.slider as TabLayout).getChildAt(0) as ViewGroup
        // The TabLayout's first child holds the tab views; two tabs were added above, so index 1
        // exists. The margins are raw pixels, 20 on each side.
        val tabView = tabStrip.getChildAt(1)
        val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(20, 0, 20, 0)
        tabView.requestLayout()

        // Page change listener
        (binding.subtitleText as ViewPager).addOnPageChangeListener(TabPageChangeListener(this, 0))

        // pendingPage defaults to 0, so this branch runs unless it was set negative. Passing true
        // for smoothScroll stops polling and sets the icons, whichever page is chosen.
        if (pendingPage >= 0) {
            (binding.subtitleText as ViewPager).currentItem = pendingPage
            selectTab(pendingPage, true)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as MainActivity).logScreenView("DownloadedFragment")
        
        // Set click listeners
        binding.closeIcon.setOnClickListener(ToolbarClickListener(this, 0))
        binding.primaryIcon.setOnClickListener(ToolbarClickListener(this, 1))
        (binding.actionText as CheckBox).setOnCheckedChangeListener(CheckedChangeHandler(this, 1))
        binding.secondaryIcon.setOnClickListener(ToolbarClickListener(this, 2))
        
        // Reset each tab's view; failures are ignored
        try {
            // Clears any tooltip on each tab's view; any exception thrown here is swallowed.
            val tabCount = (binding.slider as TabLayout).tabCount
            for (i in 0 until tabCount) {
                (binding.slider as TabLayout).getTabAt(i)?.view?.let {
                    TooltipCompat.setTooltipText(it, null)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the static reference only if it still points here, so a newer fragment that
        // already replaced instance keeps it.
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view of this
         * fragment exists.
         */
        var instance: DownloadedFragment? = null
        
        // Pending page index for selecting after creation
        var pendingPage: Int = 0
    }
}
