/*
 * Applies loaded Dailymotion data to MoviesActivity and must run on the main thread, since it
 * changes the adapter and views. It swaps the adapter items, ends the refresh spinner, hides the
 * empty and shimmer views and shows the list. This intoscr is a separate overload from the splash
 * one in IntroProgressCoroutine.kt.
 */
package app.handlers

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

fun intoscr(
    self1: MoviesActivity,
    videoData: Ref.ObjectRef<VideoData?>
) {
    // This expects videoData.element and its list to be non-null, because the cast to MutableList
    // throws on null.
    self1.adapter.items = videoData.element?.list as MutableList<videoList>
    self1.adapter.notifyDataSetChanged()
    self1.adapter.notifyDataSetChanged()
    self1.binding.swipeRefreshLayout.isRefreshing = false
    self1.binding.emptyLayout.visibility = View.GONE
    self1.binding.swipeRefreshLayout.visibility = View.VISIBLE
    self1.binding.recyclerView.visibility = View.VISIBLE
    self1.binding.shimmerLayout.visibility = View.GONE
    self1.binding.shimmerLayout.stopShimmer()
    // The isVisible flag is checked on MoviesActivity rather than on self1, so startMoviesTask is
    // launched on IO only while that flag is false, and the launch itself sets it.
    if (!MoviesActivity.isVisible) {
        MoviesActivity.isVisible = true
        CoroutineScope(Dispatchers.IO).launch {
            startMoviesTask(self1)
        }
    }
}
