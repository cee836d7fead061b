/*
 * Fills the seventh list with the video edges from a category response, logging a view event when
 * the fragment has an activity.
 */
package app.explore

import androidx.fragment.app.FragmentActivity
import app.country.ui.MediaItemAdapter
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

public fun ExploreVideosFragment.exploreTvSetup(exploreTvResponse: GetCategoryWiseVideos) {
    val safeContext: FragmentActivity? = activity
    if (safeContext != null) {
        (safeContext as BaseActivity).logEvent("explore_tv_view")
    }
    // A new adapter is built and attached on every call before its list is submitted, so each
    // response replaces the seventh list's adapter.
    val context: MediaItemAdapter = MediaItemAdapter(
        7, ItemClickHandler(this, 6)
    )
    binding.seventhList.adapter = context
    val edges: List<Edge> = exploreTvResponse.data.conversations.edges
    context.differ.submitList(edges, null)
}
