/*
 * Replaces the category screen's shimmer placeholder with the video list, then submits the
 * response's conversation edges to the adapter's differ. AsyncListDiffer compares the new edges
 * with the current list on a background thread before updating rows.
 */
package app.search

import app.compare.AppUtils
import app.download.list.MediaAdapter
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

suspend fun loadCategoryVideos(
    activity: ExploreCategoryActivity,
    viewModel: MediaAdapter,
    videos: GetCategoryWiseVideos
) {
    AppUtils.setViewVisible(activity.binding.shimmerCategory,false)
    activity.binding.shimmerCategory.stopShimmer()

    AppUtils.setViewVisible(activity.binding.rvCategory,true)
    (viewModel.differ as androidx.recyclerview.widget.AsyncListDiffer<Any>).submitList(videos.data.conversations.edges as List<Any>)
}
