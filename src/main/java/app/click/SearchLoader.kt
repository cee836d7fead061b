/*
 * Shows search results on TrendsSearchActivity when invoked: hides and stops the loading shimmer,
 * reveals the result list, then passes the found video edges to the adapter.
 */
package app.click

import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.recyclerview.widget.RecyclerView
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.GetSearch

class SearchLoader(
    val activity: TrendsSearchActivity,
    val search: GetSearch
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.apply {
            AppUtils.setViewVisible(shimmerCategoryDataForSearch, false)
            shimmerCategoryDataForSearch.stopShimmer()
            AppUtils.setViewVisible(swipeLayout as RecyclerView, true)
        }
        // toList() hands the differ a new list, so it diffs against the previous submission; no
        // completion callback is given.
        activity.exploreCategoryDataForSearchAdapter.differ.submitList(search.data.search.videos.edges.toList<Any>(), null)
    }
}
