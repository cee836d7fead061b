package listeners

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

/**
 * Shows a list screen's scroll-to-top button while its list is scrolled down, and hides it back at
 * the top (the button's click scrolls up and hides it). kind: 2 movies, 3 trending, 4 watch later.
 */
class InfiniteScrollListener(val activity: Activity, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val button = when (kind) {
            2 -> (activity as MoviesActivity).binding.backArrow as View
            3 -> (activity as TrendingActivity).binding.scrollToTopButton
            else -> (activity as WatchLaterActivity).binding.leftEdge as View
        }
        button.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }
}
