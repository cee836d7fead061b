/*
 * Resolves the id of the NEWS content category, then requests page 1 of that category's videos and
 * hands the response to populateCategoryVideos on the main dispatcher. That function logs
 * explore_news_view and fills the fourthList view with the returned edges. The lookup must finish
 * before the listing request because the listing's variables need the id the lookup finds. The id
 * is stored in a Ref holder the caller passes in and can read afterwards. Any exception from the
 * requests, the cast or the list update goes to hideCategoryNewsOnFailure, which logs
 * explore_news_view_fail and hides categoryNews.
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
 * Looks up the id of the NEWS feature category, loads its videos and shows
 * them on the main thread; on any failure logs it and hides the news section.
 */
suspend fun loadNewsCategory(
    fragment: ExploreVideosFragment,
    categoryId: String,
    categoryIdHolder: Ref.ObjectRef<String?>
) {
    // Ref.ObjectRef is a shared box, so setting element below also updates the caller's holder. If
    // no name matches, the box keeps the value it had on entry.
    val categoryIdRef = categoryIdHolder
    // Dailymotion
    try {
        // Both requests go through this one API instance.
        val mApi = fragment.dailymotionApi
        // Searches only page 1 with first: 10 of the featured content categories. A NEWS category
        // outside those ten is never found. Slug is requested but not read.
        val postFeatureCategory = PostFeatureCategory(
            "query FEATURE_CATEGORY_QUERY{\n" +
                    "    conversations(\n" +
                    "        filter:{algorithm:{eq: FEATURED}, story:{eq: CONTENT_CATEGORY}}\n" +
                    "        page: 1\n" +
                    "        first: 10\n" +
                    "    ){\n" +
                    "        edges{\n" +
                    "            node{\n" +
                    "                story{\n" +
                    "                    __typename\n" +
                    "                    ...on ContentCategory{\n" +
                    "                        id\n" +
                    "                        name\n" +
                    "                        slug\n" +
                    "                        __typename\n" +
                    "                    }\n" +
                    "                }\n" +
                    "                __typename\n" +
                    "            }\n" +
                    "            __typename\n" +
                    "        }\n" +
                    "        __typename\n" +
                    "    }\n" +
                    "    }"
        )
        // The first argument here and in the listing call is the caller's categoryId. The NEWS id
        // found below travels only in the query variables.
        val response2 = mApi.getFeatureCategory(
            categoryId,
            ApiConstants.accessToken,
            postFeatureCategory
        )
        // There is no break, so if several edges are named NEWS, the id of the last one wins.
        for (edge in response2.data.conversations.edges) {
            // Case-insensitive, so "News" matches. A null name compares as not equal.
            if (edge.node.story.name.equals("NEWS", ignoreCase = true)) {
                // If there is no match and the holder started as null, the cast in the next
                // statement throws, and the catch block hides the news section.
                categoryIdRef.element = edge.node.story.id
            }
        }
        // News listing
        val variables = CategoryWiseVideosVariable(categoryIdRef.element as String, 1, 30)
        // Variables supply $categoryId, $page and $nodes. VIDEO_BASE_FRAGMENT is spread inside the
        // query, so its definition must stay in this same string. Each returned edge carries
        // title, duration, a thumbnail URL and creator details for the list.
        val postCategoryWiseVideos = PostCategoryWiseVideos(
            "\n" +
                    "            query CATEGORY_VIDEOS_QUERY(\$categoryId: String!, \$page:Int!, \$nodes:Int!) {\n" +
                    "              conversations(\n" +
                    "                filter:{algorithm: {eq: EXPLORE}, story:{eq: VIDEO}, id:{eq: \$categoryId}}\n" +
                    "                page: \$page\n" +
                    "                first: \$nodes\n" +
                    "              ){\n" +
                    "                totalCount\n" +
                    "                pageInfo{\n" +
                    "                    hasNextPage\n" +
                    "                    nextPage\n" +
                    "                    __typename\n" +
                    "                }\n" +
                    "                edges{\n" +
                    "                    node{\n" +
                    "                        id\n" +
                    "                        story{\n" +
                    "                            __typename\n" +
                    "                            ...on Video {\n" +
                    "                                id\n" +
                    "                                ...VIDEO_BASE_FRAGMENT\n" +
                    "                                categories(filter:{category:{eq:CONTENT_CATEGORY}}) {\n" +
                    "                                    edges{\n" +
                    "                                        node{\n" +
                    "                                            id\n" +
                    "                                            ...on ContentCategory{\n" +
                    "                                                id\n" +
                    "                                                __typename\n" +
                    "                                                name\n" +
                    "                                            }\n" +
                    "                                        }\n" +
                    "                                        __typename\n" +
                    "                                    }\n" +
                    "                                    __typename\n" +
                    "                                }\n" +
                    "                            }\n" +
                    "                        }\n" +
                    "                        __typename\n" +
                    "                    }\n" +
                    "                    __typename\n" +
                    "                }\n" +
                    "              }\n" +
                    "            }\n" +
                    "\n" +
                    "            fragment VIDEO_BASE_FRAGMENT on Video{\n" +
                    "                id\n" +
                    "                xid\n" +
                    "                title\n" +
                    "                createDate\n" +
                    "                duration\n" +
                    "                aspectRatio\n" +
                    "                thumbnail(height: PORTRAIT_480){\n" +
                    "                    id\n" +
                    "                    url\n" +
                    "                    __typename\n" +
                    "                }\n" +
                    "                creator{\n" +
                    "                    id\n" +
                    "                    xid\n" +
                    "                    name\n" +
                    "                    displayName\n" +
                    "                    account\n" +
                    "                    avatar(height: SQUARE_60){\n" +
                    "                        id\n" +
                    "                        url\n" +
                    "                        __typename\n" +
                    "                    }\n" +
                    "                    __typename\n" +
                    "                }\n" +
                    "                __typename\n" +
                    "            }\n" +
                    "        ", variables
        )
        // Returns a GetCategoryWiseVideos response. populateCategoryVideos reads only
        // data.conversations.edges from it.
        val response3 = mApi.getCategoryWiseVideos(
            categoryId,
            ApiConstants.accessToken,
            postCategoryWiseVideos
        )
        // The list update stays inside the try. If fragment.activity is not a BaseActivity, the
        // cast in populateCategoryVideos throws, and the catch below then hides the news section.
        withContext(Dispatchers.Main) { populateCategoryVideos(fragment, response3) }
    } catch (e: Throwable) {
        // The "newsData exception: " prefix tells this failure apart from the music loader's,
        // which logs under the same fragment TAG.
        Logger.logException(e, StringBuilder("newsData exception: "), fragment.TAG)
        // Switches to the main dispatcher before changing view visibility, as on the success path.
        withContext(Dispatchers.Main) { hideCategoryNewsOnFailure(fragment) }
    }
}
