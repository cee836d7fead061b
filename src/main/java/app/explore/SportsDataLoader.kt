/*
 * Loads sports videos in two network steps and hands the result to the main thread. It first
 * fetches up to ten featured content categories and stores the id of the one named SPORTS in the
 * shared ref. It then requests the first thirty explore videos of that category with the same
 * country code and access token. On success the response goes to showSportsVideosCoroutine on
 * Dispatchers.Main. Any throwable along the way is logged, and hideSportsShortsCoroutine runs on
 * Main instead.
 */
package app.explore

import video.downloader.fastdownloader.download.api.ApiConstants
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.GetCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.getFeatureCategory.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory.PostFeatureCategory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion

/**
 * The category id is written into sportsCategoryRef rather than returned, so the caller can read
 * it after the call. If no featured category is named SPORTS, the ref keeps whatever value it held
 * on entry.
 */
public suspend fun ExploreVideosFragment.sportsDataLoader(
    countryCode: String,
    sportsCategoryRef: Ref.ObjectRef<Any?>
) {
    try {
        // This query declares no variables, so page 1 and first 10 are written into the query text
        // itself.
        val featurePost = PostFeatureCategory(
            """query FEATURE_CATEGORY_QUERY{
    conversations(
        filter:{algorithm:{eq: FEATURED}, story:{eq: CONTENT_CATEGORY}}
        page: 1
        first: 10
    ){
        edges{
            node{
                story{
                    __typename
                    ...on ContentCategory{
                        id
                        name
                        slug
                        __typename
                    }
                }
                __typename
            }
            __typename
        }
        __typename
    }
    }"""
        )
        val api: ApiServiceDailymotion = dailymotionApi
        val content = api.getFeatureCategory(countryCode, ApiConstants.accessToken, featurePost)
        val edges: List<Edge> = content.data.conversations.edges
        val iter: Iterator<Edge> = edges.iterator()
        // Pick the id of the featured category named "SPORTS"
        while (iter.hasNext()) {
            val item: Edge = iter.next()
            val story = item.node.story
            // The match ignores case, so "Sports" also counts. The loop does not stop at a match,
            // so when several categories match, the last one's id wins.
            if (story.name.equals("SPORTS", ignoreCase = true)) {
                sportsCategoryRef.element = item.node.story.id
            }
        }
        // Inside the raw string ${'$'} yields a literal dollar sign, so $categoryId, $page and
        // $nodes stay GraphQL variables that are filled from the variables object below.
        val categoryQuery: String =
            """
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
        // The variables are the category id, page 1 and 30 nodes. If the ref still holds null or a
        // non-String here, the cast throws and the catch block hides the sports section.
        val categoryVideos = CategoryWiseVideosVariable(sportsCategoryRef.element as String, 1, 30)
        val categoryPost =
            PostCategoryWiseVideos(
                categoryQuery,
                categoryVideos
            )
        val api2: ApiServiceDailymotion = dailymotionApi
        val categoryVideoResponse: GetCategoryWiseVideos = api2.getCategoryWiseVideos(
            countryCode,
            ApiConstants.accessToken,
            categoryPost
        )
        // Only the display call is moved to the main thread, and it runs after both requests have
        // finished on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            showSportsVideosCoroutine(categoryVideoResponse)
        }
    } catch (th: Throwable) {
        // Catching Throwable sends a failed request and a failed cast above down the same logging
        // and hide path.
        Log.e(TAG, "sportsData exception: " + th.message)
        withContext(Dispatchers.Main) {
            hideSportsShortsCoroutine()
        }
    }
}
