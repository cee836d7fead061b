/*
 * Looks up a category id from the featured-category list, then loads the first videos of that
 * category, all inside a coroutine. The first GraphQL request asks for up to 10 featured
 * categories. The one whose name matches ENTERTAINMENT supplies the id written into slug, which
 * the second request sends as categoryId to fetch page 1 with 3 nodes. The result is bound into
 * the fragment on the main dispatcher. Any failure along the way is logged and ends with the
 * explore views hidden.
 */
package app.explore

import video.downloader.fastdownloader.download.api.ApiConstants
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Log
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory.PostFeatureCategory

suspend fun CoroutineScope.categoryVideosLoader(
    fragment: ExploreVideosFragment,
    entertainment: String,
    slug: Ref.ObjectRef<String>
) {
    try {
        val postFeatureCategory = PostFeatureCategory(
            query = """query FEATURE_CATEGORY_QUERY{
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
        // Sends the first query with the shared access token. Any exception thrown here skips the
        // video request entirely and goes straight to the catch below.
        val featureCategory = fragment.dailymotionApi.getFeatureCategory(
            entertainment,
            ApiConstants.accessToken,
            postFeatureCategory
        )
        // Names are compared case-insensitively, so "Entertainment" matches too. If several edges
        // match, the last one's id wins. If none match, slug keeps whatever value the caller put
        // in it.
        for (data in featureCategory.data.conversations.edges) {
            if (data.node.story.name.equals("ENTERTAINMENT", true)) {
                // The category id is stored, not its slug field. Ref.ObjectRef lets the caller
                // read it after this function returns.
                slug.element = data.node.story.id
            }
        }

        // The query declares categoryId, page and nodes as variables. Each dollar sign is written
        // as ${'$'} so the Kotlin raw string does not treat it as a template.
        val postCategoryWiseVideos = PostCategoryWiseVideos(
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
            variables = CategoryWiseVideosVariable(
                categoryId = slug.element,
                page = 1,
                nodes = 3
            )
        )

        val categoryWiseVideos = fragment.dailymotionApi.getCategoryWiseVideos(
            entertainment,
            ApiConstants.accessToken,
            postCategoryWiseVideos
        )

        // Binding touches views, so it runs on the main dispatcher. This suspends until bind
        // returns, and an exception from binding also reaches the catch.
        withContext(Dispatchers.Main) {
            ExploreVideosBinder(fragment, categoryWiseVideos).bind()
        }
    } catch (e: Throwable) {
        // Every Throwable is caught, whether from either request, from reading the response or
        // from binding. Each one logs its message and then hides the explore views on the main
        // dispatcher.
        Log.e(
            fragment.TAG,
            "funItemData exception: " + e.message
        )
        withContext(Dispatchers.Main) {
            HideExploreViewsAction(fragment).run()
        }
    }
}
