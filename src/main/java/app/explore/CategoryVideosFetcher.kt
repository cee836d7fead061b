/*
 * Requests one category's videos from the Dailymotion API with a GraphQL query and passes the
 * result to the UI. fetch makes the network call on the caller's coroutine context and then
 * switches to the main dispatcher. A response goes to CategoryVideosBinder; any Throwable is
 * logged, and ShimmerStopper clears the loading state. fetch is a suspend function, so it must be
 * called from a coroutine.
 */
package app.explore

import video.downloader.fastdownloader.download.api.ApiConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos

class CategoryVideosFetcher(
    private val fragment: ExploreVideosFragment,
    private val language: String,
    private val categoryId: String
) {
    suspend fun fetch() {
        try {
            // Sends the language, the shared access token and a body that pairs the query text
            // with its variables: the category id, then 1 and 70, which match the query's page and
            // node-count variables.
            val response = fragment.dailymotionApi.getCategoryWiseVideos(
                language,
                ApiConstants.accessToken,
                PostCategoryWiseVideos(
                    CATEGORY_VIDEOS_QUERY,
                    CategoryWiseVideosVariable(categoryId, 1, 70)
                )
            )
            // View updates need the main thread, so both the binding and the failure cleanup are
            // wrapped in withContext(Dispatchers.Main).
            withContext(Dispatchers.Main) {
                CategoryVideosBinder(fragment, response).bind()
            }
        } catch (e: Throwable) {
            // Because the catch takes Throwable, any failure from the request or its conversion
            // ends here; the log entry gets the shown prefix and the fragment's TAG.
            Logger.logException(e, StringBuilder("isAllDataView exception: "), fragment.TAG)
            withContext(Dispatchers.Main) {
                ShimmerStopper(fragment).run()
            }
        }
    }

    private companion object {
        /**
         * A raw string holds the GraphQL document; raw strings take no backslash escapes, so
         * ${'$'} is how a literal dollar sign reaches the variable names. The query limits explore
         * conversations to video stories in the given category and reads totalCount and page info.
         * For each edge it pulls the video, its content categories and the VIDEO_BASE_FRAGMENT
         * fields: ids, title, date, duration, aspect ratio, a 480 portrait thumbnail and the
         * creator with a 60 square avatar.
         */
        private val CATEGORY_VIDEOS_QUERY = """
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
        """
    }
}
