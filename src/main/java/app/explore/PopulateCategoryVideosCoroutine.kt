package app.explore

import androidx.fragment.app.FragmentActivity
import app.country.ui.MediaItemAdapter
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos

/**
 * Logs the news view event and fills the news list with the loaded videos.
 */
suspend fun populateCategoryVideos(
    fragment: ExploreVideosFragment,
    response3: GetCategoryWiseVideos
) {
    // activity is null once the fragment is detached. The event is then skipped but the list is
    // still filled. Any host other than BaseActivity fails the cast.
    var activity: FragmentActivity? = fragment.activity
    if (activity != null) {
        (activity as BaseActivity).logEvent("explore_news_view")
    }


    // Each call builds a new adapter and replaces whatever fourthList showed before.
    val trendingAdapter =
        MediaItemAdapter(4, ItemClickHandler(fragment, 2))
    fragment.binding.fourthList.adapter = trendingAdapter
    val differ = trendingAdapter.differ
    val edges: List<Edge> = response3.data.conversations.edges
    differ.submitList(edges, null as Runnable?)

}
