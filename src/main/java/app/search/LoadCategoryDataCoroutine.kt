/*
 * Fetches one page of a category's videos through a GraphQL POST and hands the result to
 * loadCategoryVideos on the main thread. The request body pairs a query string with a variables
 * object that fills its $categoryId, $page and $nodes placeholders. Any exception thrown while
 * building, sending or parsing the request is logged and replaced by the no-connection error view,
 * so it does not propagate.
 */
package app.search

import video.downloader.fastdownloader.download.api.ApiConstants
import app.download.list.MediaAdapter
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos

/**
 * authorization is forwarded unchanged to the service call. The caller chooses the dispatcher for
 * the network step, because only the UI steps switch to Dispatchers.Main.
 */
suspend fun loadCategoryData(scope: CoroutineScope, activity: ExploreCategoryActivity, authorization: String, categoryId: String, viewModel2: MediaAdapter) {
    try {
        // Reading the lazy value creates the service on first use and returns the same instance
        // afterwards, per Kotlin's Lazy contract.
        val service = activity.categoryLazy.value
        // The access token is read each time a request is built, so a token changed between loads
        // is picked up.
        val clientHeader = ApiConstants.accessToken
        // ${'$'} puts a literal dollar sign into the raw string, so GraphQL receives $categoryId
        // and not a Kotlin template. Only page 1 with 100 nodes is requested, so a category with
        // 250 videos shows its first 100.
        val postVideosData = PostCategoryWiseVideos(
            query = """
            query CATEGORY_VIDEOS_QUERY(${'$'}categoryId: String!, ${'$'}page:Int!, ${'$'}nodes:Int!) {
              conversations(
                filter:{algorithm: {eq: EXPLORE}, story:{eq: VIDEO}, id:{eq: ${'$'}categoryId}}
                page: ${'$'}page
                first: ${'$'}nodes
              ){
                totalCount
                pageInfo{
                    hasNextPage
                    nextPage
                    __typename
                }
                edges{
                    node{
                        id
                        story{
                            __typename
                            ...on Video {
                                id
                                ...VIDEO_BASE_FRAGMENT
                                categories(filter:{category:{eq:CONTENT_CATEGORY}}) {
                                    edges{
                                        node{
                                            id
                                            ...on ContentCategory{
                                                id
                                                __typename
                                                name
                                            }
                                        }
                                        __typename
                                    }
                                    __typename
                                }
                            }
                        }
                        __typename
                    }
                    __typename
                }
              }
            }

            fragment VIDEO_BASE_FRAGMENT on Video{
                id
                xid
                title
                createDate
                duration
                aspectRatio
                thumbnail(height: PORTRAIT_480){
                    id
                    url
                    __typename
                }
                creator{
                    id
                    xid
                    name
                    displayName
                    account
                    avatar(height: SQUARE_60){
                        id
                        url
                        __typename
                    }
                    __typename
                }
                __typename
            }
        """,
            variables = CategoryWiseVideosVariable(categoryId = categoryId, page = 1, nodes = 100)
        )
        // A failed HTTP call or a body that cannot be parsed throws here and jumps straight to the
        // catch block.
        val videos = service.getCategoryWiseVideos(authorization, clientHeader, postVideosData)
        // View updates must run on the main thread, so only this step switches dispatcher.
        withContext(Dispatchers.Main) {
            loadCategoryVideos(activity, viewModel2, videos)
        }
    } catch (e: Throwable) {
        // The failure is logged under the ExploreVideosFragment tag with a fixed message prefix.
        Logger.log(e, StringBuilder("loadCategoryData exception: "), "ExploreVideosFragment")
        withContext(Dispatchers.Main) {
            showNoConnectionError(activity)
        }
    }
}
