/*
 * Rebuilds HotVideoPlayer's vertical pager from player.currentItems once loading ends. It hides
 * and stops the shimmer and clears both isLoading and the refresh spinner. If there are items, it
 * refills pageAdapter with one HotItemFragment per item. If the list is empty, it pauses the
 * visible fragment and shows the empty layout. The static HotVideoPlayer.pageIndex restores the
 * page position.
 */
package app.handlers

import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import download.prompts.HotItemFragment
import kotlinx.coroutines.CoroutineScope
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.customviews.VerticalViewPager
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class HotVideoListUpdater(private val player: HotVideoPlayer) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val player = player
        val shimmerLayout = player.binding.shimmerLayout as ShimmerFrameLayout
        shimmerLayout.setVisibility(View.GONE)
        (player.binding.shimmerLayout as ShimmerFrameLayout).stopShimmer()
        player.isLoading = false
        val swipeRefreshLayout = player.binding.swipeRefreshLayout as SwipeRefreshLayout
        swipeRefreshLayout.setRefreshing(false)
        if (!player.currentItems.isEmpty()) {
            val viewPager = player.binding.viewPager as VerticalViewPager
            viewPager.setVisibility(View.VISIBLE)
            val linearLayout = player.binding.emptyLayout as LinearLayout
            linearLayout.setVisibility(View.GONE)
            val fragments = player.pageAdapter.fragments
            fragments.clear()
            val titles = player.pageAdapter.titles
            titles.clear()
            // The loop walks this copy, so changes made to player.currentItems during the loop do
            // not affect it.
            val copy = ArrayList<DrariVoData>()
            copy.clear()
            copy.addAll(player.currentItems)
            for (item in copy) {
                val fragment = HotItemFragment()
                fragment.videoItem = item
                val pageAdapter = player.pageAdapter
                pageAdapter.fragments.add(fragment)
                // Titles stay parallel to fragments, with one empty string per page.
                pageAdapter.titles.add("")
            }
            val viewPager2 = player.binding.viewPager as VerticalViewPager
            // Keeps one page on each side of the visible one alive.
            viewPager2.setOffscreenPageLimit(1)
            val viewPager3 = player.binding.viewPager as VerticalViewPager
            // The adapter is set again after its lists are refilled, so the pager rebuilds its
            // pages from the new lists.
            viewPager3.setAdapter(player.pageAdapter)
            val viewPager4 = player.binding.viewPager as VerticalViewPager
            viewPager4.setSaveEnabled(false)
            val index = HotVideoPlayer.pageIndex
            // pageIndex is used only when it is a valid index into the new list. With 5 items, 4
            // is restored, while 5 or -1 leaves the pager where setAdapter put it.
            if (index >= 0 && index < player.currentItems.size) {
                val viewPager5 = player.binding.viewPager as VerticalViewPager
                viewPager5.setCurrentItem(HotVideoPlayer.pageIndex)
            }
        } else {
            // A visible fragment exists to pause only while the adapter still holds pages from an
            // earlier fill. The cast relies on every page being a HotItemFragment, as the branch
            // above builds them.
            if (player.pageAdapter.count > 0) {
                val pageAdapter = player.pageAdapter
                val viewPager = player.binding.viewPager as VerticalViewPager
                val index = viewPager.currentItem
                val fragment = pageAdapter.getFragment(index)
                (fragment as HotItemFragment).pausePlayback()
            }
            val viewPager2 = player.binding.viewPager as VerticalViewPager
            viewPager2.setVisibility(View.GONE)
            val linearLayout = player.binding.emptyLayout as LinearLayout
            linearLayout.setVisibility(View.VISIBLE)
        }
    }
}
