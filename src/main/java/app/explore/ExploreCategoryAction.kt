/*
 * Fetches the content categories for one category key by sending a GraphQL query in the request
 * body, then hands them to the owning fragment on the main thread. The list the fragment gets has
 * one more entry than the server returned, because a placeholder with empty id and slug is put
 * first. If the request or reading the response throws, the error is logged and the fragment's
 * failure callback runs instead of the setup callback.
 */
package app.explore

import android.util.Log
import video.downloader.fastdownloader.download.api.ApiConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Node
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.postCategory.PostCategory

class ExploreCategoryAction(
    private val owner: ExploreVideosFragment,
    private val categoryKey: String
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            // This suspending call runs on whatever dispatcher the caller is using; only the
            // callbacks below are moved to the main thread.
            val response = owner.dailymotionApi.getCategory(
                categoryKey,
                ApiConstants.accessToken,
                PostCategory(
                    """query CATEGORIES_QUERY{
    categories(filter:{category:{eq: CONTENT_CATEGORY}}){
        edges{
            node{
                id
                name
                slug
                __typename
            }
            __typename
        }
        __typename
    }
    }"""
                )
            )

            val edges = ArrayList<Edge>()
            edges.clear()
            // The "FOR YOU" entry always comes before the fetched categories
            edges.add(0, Edge("", Node("", "", "FOR YOU", "")))
            edges.addAll(response.data.categories.edges)

            // setupCategory and categoryFailure both touch views, so both paths switch to the main
            // dispatcher before calling them.
            withContext(Dispatchers.Main) {
                owner.setupCategory(edges, categoryKey)
            }
        } catch (throwable: Throwable) {
            val message = "exploreCategory exception: $throwable"
            Log.i(owner.logTag, message)
            withContext(Dispatchers.Main) {
                owner.categoryFailure()
            }
        }
    }
}
