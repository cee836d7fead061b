/*
 * Sends one GraphQL search through the given service with the region code and the shared access
 * token, then hands the returned edges to the trend screen's list. The request runs in the
 * caller's context, while list and shimmer changes switch to the main thread. The shimmer is
 * hidden after a success and after a caught failure alike.
 */
package trendsdata

import android.util.Log
import android.view.View
import app.config2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch.PostSearch
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch.SearchVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion

/**
 * The videos of one trend: a Dailymotion search for the trend's text in the saved region, listed
 * in the trend screen's results; the shimmer stops whether the search succeeds or not.
 */
suspend fun CoroutineScope.fetchSearchTrendsCoroutine(searchQuery: String, helperService: ApiServiceDailymotion, view: View, countryCode: String) {
    // The view's context must itself be a TrendsSearchActivity; otherwise this cast throws before
    // the try and nothing below runs.
    val activity = view.context as TrendsSearchActivity
    try {
        val search = helperService.getSearch(
            countryCode, ApiConstants.accessToken,
            PostSearch(
                "query SEARCH_QUERY(\$query: String!, \$page: Int, \$limit: Int, \$sortByVideos: SearchVideoSort) { search { id " +
                    "videos(query: \$query first: \$limit page: \$page sort: \$sortByVideos) { metadata { id algorithm { uuid __typename } __typename } " +
                    "pageInfo { hasNextPage nextPage __typename } edges { node { id xid title createdAt duration aspectRatio " +
                    "thumbnail(height: PORTRAIT_240) { id url __typename } creator { id xid name displayName accountType " +
                    "avatar(height: SQUARE_60) { id url __typename } __typename } __typename } __typename } __typename } __typename } }",
                SearchVariable(70, 1, searchQuery, false, false, false, false, false, true, "RELEVANCE")
            )
        )
        // The differ's list is replaced on the main thread, where it diffs the new edges against
        // the ones already shown.
        withContext(Dispatchers.Main) {
            activity.exploreCategoryDataForSearchAdapter.differ.submitList(search.data.search.videos.edges.toList<Any>())
        }
    } catch (e: Throwable) {
        // Network, parse and missing-field errors all end here, so the list keeps whatever it
        // showed before.
        Log.e("TrendsSearchActivity", "search trends exception: " + e.message)
    }
    // Reached after a success and after a caught failure, so the loading placeholder goes away in
    // both cases.
    withContext(Dispatchers.Main) {
        AppConfig.setViewVisible(activity.binding.shimmerCategoryDataForSearch, false)
        activity.binding.shimmerCategoryDataForSearch.stopShimmer()
    }
}
