/*
 * Pushes loaded trending data into TrendingActivity's adapter and swaps the loading and
 * placeholder views for the content list. It then starts the background TrendingLoader on the IO
 * dispatcher. It touches views, so it has to be called on the main thread.
 */
package app.handlers

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

fun applyTrendingData(activity: TrendingActivity, videoDataRef: Ref.ObjectRef<VideoData?>) {
    val adapter = activity.myAdapterTrending
    val videoData = videoDataRef.element
    adapter.items = videoData?.list as MutableList<videoList>
    adapter.notifyDataSetChanged()

    activity.myAdapterTrending.notifyDataSetChanged()

    activity.binding.swipeRefreshLayout.setRefreshing(false)
    activity.binding.loadingView.setVisibility(View.GONE)
    activity.binding.swipeRefreshLayout.setVisibility(View.VISIBLE)
    activity.binding.contentView.setVisibility(View.VISIBLE)

    activity.binding.placeholderView.stopShimmer()
    activity.binding.placeholderView.setVisibility(View.GONE)

    // The background auto-load job is started only once
    if (!TrendingActivity.isRunning) {
        // The flag is raised before the launch, so a second call while the job runs skips it;
        // nothing here clears it.
        TrendingActivity.isRunning = true
        CoroutineScope(Dispatchers.IO).launch {
            TrendingLoader(activity).invoke(this)
        }
    }
}
