/*
 * Loads the explore TV section in two API calls that must run in order. The first call fetches
 * featured content categories and writes the id of the one named TV into the shared tvId holder.
 * The second call asks for that category's videos by using the id just stored. On success the
 * response goes to exploreTvSetup on the main thread. Any throwable from either call is logged,
 * and exploreTvFailureHandler then runs on the main thread.
 */
package app.explore

import video.downloader.fastdownloader.download.api.ApiConstants
import logging.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory.PostFeatureCategory

/**
 * tvId is a mutable holder owned by the caller, so any other code holding the same Ref can read
 * the TV id written here. A ViewAllClickListener built with this Ref is one example.
 */
suspend fun ExploreVideosFragment.fetchTvSection(categoryId: String, tvId: Ref.ObjectRef<String>) {
    // Both network calls, the response field access and the loop all sit inside this try. A
    // failure at any of these steps skips the later steps and goes straight to the catch.
    try {
        // The GraphQL query asks for page 1 and at most 10 FEATURED conversations whose story is a
        // CONTENT_CATEGORY. Each one returns its id, name and slug.
        val postFeatureCategory = dailymotionApi.getFeatureCategory(
            categoryId,ApiConstants.accessToken, PostFeatureCategory(
                "query FEATURE_CATEGORY_QUERY{\n    conversations(\n        filter:{algorithm:{eq: FEATURED}, story:{eq: CONTENT_CATEGORY}}\n        page: 1\n        first: 10\n    ){\n        edges{\n            node{\n                story{\n                    __typename\n                    ...on ContentCategory{\n                        id\n                        name\n                        slug\n                        __typename\n                    }\n                }\n                __typename\n            }\n            __typename\n        }\n        __typename\n    }\n    }"
            )
        )

        // Remember the id of the featured category named "TV"
        for(n in postFeatureCategory.data.conversations.edges){
            // The name match ignores case, so "tv" also matches. If several categories match, the
            // last one wins. If none match, tvId keeps whatever value it held before this call.
            if(n.node.story.name.equals("TV",ignoreCase = true)){
                tvId.element = n.node.story.id
            }
        }

        // This query filters by tvId.element, not by the categoryId parameter, so the loop above
        // must run first. The variables ask for page 1, and the third value is 10*3 = 30.
        val catVideosRequest = PostCategoryWiseVideos(
            query = "\n            query CATEGORY_VIDEOS_QUERY(\$categoryId: String!, \$page:Int!, \$nodes:Int!) {\n              conversations(\n                filter:{algorithm: {eq: EXPLORE}, story:{eq: VIDEO}, id:{eq: \$categoryId}}\n                page: \$page\n                first: \$nodes\n              ){\n                totalCount\n                pageInfo{\n                    hasNextPage\n                    nextPage\n                    __typename\n                }\n                edges{\n                    node{\n                        id\n                        story{\n                            __typename\n                            ...on Video {\n                                id\n                                ...VIDEO_BASE_FRAGMENT\n                                categories(filter:{category:{eq:CONTENT_CATEGORY}}) {\n                                    edges{\n                                        node{\n                                            id\n                                            ...on ContentCategory{\n                                                id\n                                                __typename\n                                                name\n                                            }\n                                        }\n                                        __typename\n                                    }\n                                    __typename\n                                }\n                            }\n                        }\n                        __typename\n                    }\n                    __typename\n                }\n              }\n            }\n\n            fragment VIDEO_BASE_FRAGMENT on Video{\n                id\n                xid\n                title\n                createDate\n                duration\n                aspectRatio\n                thumbnail(height: PORTRAIT_480){\n                    id\n                    url\n                    __typename\n                }\n                creator{\n                    id\n                    xid\n                    name\n                    displayName\n                    account\n                    avatar(height: SQUARE_60){\n                        id\n                        url\n                        __typename\n                    }\n                    __typename\n                }\n                __typename\n            }\n        ",
            variables = CategoryWiseVideosVariable(categoryId = tvId.element,
                page =1 ,
                10*3)
        )
       // This call runs on the caller's dispatcher. Only the UI steps below switch threads.
       val catTvSection = dailymotionApi.getCategoryWiseVideos(categoryId, ApiConstants.accessToken, catVideosRequest)


        // exploreTvSetup works with views, so it runs on the main thread.
        withContext(Dispatchers.Main){
            exploreTvSetup(catTvSection)
        }

    } catch (e: Throwable) {
        // The throwable is logged before the UI fallback runs, so it is recorded even if the
        // handler fails.
        Logger.logThrowable(e, StringBuilder("tvData exception: "), TAG)
        // The failure handler also changes the UI, so it switches to the main thread in the same
        // way the success path does.
        withContext(Dispatchers.Main) {
            exploreTvFailureHandler()
        }
    }
}
