/*
 * Fills the category results list from a fetched GetCategoryWiseVideos response on the main
 * thread. It replaces the shimmer placeholder with either the video list or an empty-state view.
 */
package app.explore

import app.country.ui.MediaItemAdapter
import app.compare.AppUtils
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

class CategoryVideosBinder(
    private val fragment: ExploreVideosFragment,
    private val videos: GetCategoryWiseVideos
) {
    fun bind() {
        val adapter = fragment.adapter ?: return
        // Drops the response when the fragment has no adapter or its selection is at position 0,
        // so a late result cannot overwrite that view.
        if (adapter.selectedPosition == 0) return
        val b = fragment.binding
        AppUtils.setViewVisible(b.shimmerCategoryData, false)
        b.shimmerCategoryData.stopShimmer()
        if (videos.data.conversations.edges.isNotEmpty()) {
            AppUtils.setViewVisible(b.rvExploreCategoryData, true)
            val videoAdapter = MediaItemAdapter(2, ItemClickHandler(fragment, 0))
            b.rvExploreCategoryData.adapter = videoAdapter
            videoAdapter.differ.submitList(videos.data.conversations.edges, null)
        } else {
            AppUtils.setViewVisible(b.linearEmpty, true)
            AppUtils.setViewVisible(b.rvExploreCategoryData, false)
        }
    }
}
