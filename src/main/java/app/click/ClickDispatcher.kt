package app.click

import app.compare.AppUtils
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineDispatchers as Dispatchers
import app.download.list.VideoListAdapter
import app.downloads.ConnectionState
import app.downloads.LauncherPool
import app.downloads.MarkerFile
import app.downloads.ServiceProxyHolder
import app.downloads.TaskLauncher
import app.downloads.TaskList
import app.drarivo.RefreshTrendingAlt
import app.drarivo.ShotsForYouFragment
import app.drarivo.ShotsTrendingFragment
import logging.Logger2
import app.selection.SelectionCallback
import app.util.NamedThreadFactory
import download.prompts.HotItemFragment
import com.facebook.shimmer.ShimmerFrameLayout
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import video.downloader.fastdownloader.download.activities.HomeThemeActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity

/**
 * Single click listener whose behaviour is chosen by actionId; each branch casts target to the
 * type it expects, so pairing an id with the wrong target throws ClassCastException on click.
 */
class ClickDispatcher(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ids 0 to 28 have their own branches; any other id falls to the last branch, which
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
                adapter.context.startActivity(intent)
            }
            5 -> {
                (target as PopupWindow).let {
                    // Restart the launcher pool with an empty queue
                    val launcher = TaskLauncher.instance
                    // Queue and executor are swapped together under the launcher's lock, so code
                    // locking the same object never sees the new queue with the old executor.
                    synchronized(launcher) {
                        val pool = launcher.value as LauncherPool
                        (pool.executor as ThreadPoolExecutor).shutdownNow()
                        val queue = LinkedBlockingQueue<Runnable>()
                        pool.queue = queue
                        val executor = ThreadPoolExecutor(
                            3, 3, 15L, TimeUnit.SECONDS, queue,
                            NamedThreadFactory("LauncherTask")
                        )
                        // With core threads allowed to time out, all three threads exit after 15
                        // seconds idle, so an idle pool holds no threads.
                        executor.allowCoreThreadTimeOut(true)
                        pool.executor = executor
                    }

                    // Stop every running task on a snapshot of the list
                    val taskList = TaskList.list
                    // The array is copied under the list lock so the stop calls below run without
                    // holding it, and changes to the list cannot disturb the loop.
                    val tasks = synchronized(taskList.items) {
                        taskList.items.toTypedArray()
                    }
                    for (task in tasks) {
                        // Each stop runs under that task's own lock.
                        synchronized(task.lock) {
                            task.task.stop()
                        }
                    }

                    // Stop through the service when connected, otherwise leave a marker file
                    val proxy = ServiceProxyHolder.proxy
                    if ((proxy.connection as ConnectionState).isConnected()) {
                        proxy.stopAll()
                    } else {
                        val file = MarkerFile.getFile()
                        // Parent directories come first, because createNewFile throws IOException
                        // when the directory is missing.
                        if (!file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        // An existing marker is only logged and left as is.
                        if (file.exists()) {
                            val absolutePath = file.absolutePath
                            Logger2.warn(MarkerFile::class.java, "marker file $absolutePath exists")
                        } else {
                            try {
                                // Returns false if the file appeared after the exists check; that
                                // result is logged rather than treated as an error.
                                val createNewFile = file.createNewFile()
                                val absolutePath = file.absolutePath
                                Logger2.debug(
                                    MarkerFile::class.java,
                                    "create marker file$absolutePath $createNewFile"
                                )
                            } catch (e: IOException) {
                                Logger2.log(6, MarkerFile::class.java, null, "create marker file failed", e)
                            }
                        }
                    }
                    // The popup closes only after every step above; an exception other than
                    // IOException leaves it open.
                    it.dismiss()
                }
            }
            6 -> {
                val hotItemFragment = target as HotItemFragment
                // Nothing is shared when the fragment is no longer attached to an activity.
                hotItemFragment.activity?.let { activity ->
                    AppUtils.shareDeepLink(
                        activity,
                        hotItemFragment.videoItem.name,
                        Uri.parse(
                            "https://share.example/hot?videourl=" + Uri.encode(hotItemFragment.videoItem.url) +
                                "&name=" + Uri.encode(hotItemFragment.videoItem.name)
                        ),
                        Uri.parse(hotItemFragment.videoItem.thumbnail.toString()),
                        SelectionCallback(hotItemFragment, 5)
                    )
                }
            }
            9 -> {
                val trending = target as ShotsForYouFragment
                (trending.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                if (!trending.isDataLoaded) {
                    CoroutineLauncher.launch(
                        CoroutineLauncher.scopeOf(Dispatchers.io),
                        null, null, RefreshTrendingAlt(trending, null), 3
                    )
                }
            }
            10 -> {
                val shots = target as ShotsTrendingFragment
                if (AppUtils.isNetworkAvailable(shots.requireContext())) {
                    shots.loadTrendingVideos()
                } else {
                    // When offline, both loading views are hidden and only the no-internet view is
                    // shown.
                    shots.binding.apply {
                        AppUtils.setViewVisible(trendingShortsRefresh as SwipeRefreshLayout, false)
                        AppUtils.setViewVisible(shimmerViewTrendingShorts as ShimmerFrameLayout, false)
                        AppUtils.setViewVisible(noInternet as LinearLayout, true)
                    }
                }
            }
            else -> {
                val activity = target as HomeThemeActivity
                activity.logEvent("home_theme_back")
                activity.finish()
            }
        }
    }
}
