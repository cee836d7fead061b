/*
 * Main-thread failure handler for FetchTrendingVideos. It stops the pull-to-refresh spinner and
 * hides the list and shimmer, leaving only the no-internet panel shown.
 */
package app.drarivo

import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.compare.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.CoroutineScope

class TrendingErrorUpdate(private val fragment: ShotsTrendingFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.binding.refresh as SwipeRefreshLayout).isRefreshing = false
        AppUtils.setViewVisible(fragment.binding.refresh as SwipeRefreshLayout, false)
        AppUtils.setViewVisible(fragment.binding.shimmerView as ShimmerFrameLayout, false)
        AppUtils.setViewVisible(fragment.binding.noInternet as LinearLayout, true)
    }
}
