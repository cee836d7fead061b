/*
 * Routes one click listener to one of several actions picked by an integer action id, casting the
 * stored target to the type that id expects and acting on it. Actions include closing a screen,
 * opening the trending screen, pausing downloads and dismissing a popup, sharing a hot item, and
 * retrying trending loads. The target must match the id's expected type, or the cast throws
 * ClassCastException on click.
 */
package app.click

import app.compare.AppUtils
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.download.list.VideoListAdapter
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.launch
import app.drarivo.refreshTrendingAlt
import app.drarivo.ShotsForYouFragment
import app.drarivo.ShotsTrendingFragment
import app.selection.SelectionCallback
import download.prompts.HotItemFragment
import com.facebook.shimmer.ShimmerFrameLayout
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.IOException
import video.downloader.fastdownloader.download.activities.HomeThemeActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity

class ClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ids without their own branch, including 2, 3, 4, 7 and 8, fall to the else branch, which
        // expects a HomeThemeActivity.
        when (actionId) {
            0 -> {
                val activity = target as TrendsSearchActivity
                activity.finish()
            }
            1 -> {
                val adapter = target as VideoListAdapter
                val intent = Intent(adapter.context, TrendingActivity::class.java)
                    .putExtra("infromalram", false)
                // The adapter's context starts the activity, so the new screen opens from whatever
                // context the adapter holds.
                adapter.context.startActivity(intent)
            }
            5 -> {
                (target as PopupWindow).let {
                    // Pauses every download (FileDownloader's pauseAll, which R8 had inlined here).
                    FileDownloader.getImpl().pauseAll()
                    it.dismiss()
                }
            }
            6 -> {
                val hotItemFragment = target as HotItemFragment
                // When the fragment is detached its activity is null, and the share is skipped
                // without any message.
                hotItemFragment.activity?.let { activity ->
                    AppUtils.shareDeepLink(
                        activity,
                        hotItemFragment.videoItem.name,
                        Uri.parse(
                            "https://share.example/hot?videourl=" + Uri.encode(hotItemFragment.videoItem.url) +
                                "&name=" + Uri.encode(hotItemFragment.videoItem.name)
                        ),
                        Uri.parse(hotItemFragment.videoItem.thumbnail),
                        SelectionCallback(hotItemFragment, 5)
                    )
                }
            }
            9 -> {
                val trending = target as ShotsForYouFragment
                // The spinner is cleared first, so it stops even when no reload follows.
                trending.binding.swipeRefresh.isRefreshing = false
                if (!trending.isDataLoaded) {
                    // A reload runs on the IO dispatcher only while data has not loaded yet, so
                    // repeated pulls after a successful load do nothing.
                    CoroutineLauncher.scopeOf(Dispatchers.IO).launch { refreshTrendingAlt(trending) }
                }
            }
            10 -> {
                val shots = target as ShotsTrendingFragment
                // With no network, the refresh control and shimmer are hidden and the no-internet
                // layout is shown instead of loading.
                if (AppUtils.isNetworkAvailable(shots.requireContext())) {
                    shots.loadTrendingVideos()
                } else {
                    shots.binding.apply {
                        AppUtils.setViewVisible(trendingShortsRefresh, false)
                        AppUtils.setViewVisible(shimmerViewTrendingShorts, false)
                        AppUtils.setViewVisible(noInternet as LinearLayout, true)
                    }
                }
            }
            else -> {
                val activity = target as HomeThemeActivity
                // The event is logged before finish() so it is recorded while the activity is
                // still alive.
                activity.logEvent("home_theme_back")
                activity.finish()
            }
        }
    }
}
