/*
 * Resolves the id of the MUSIC content category with one GraphQL request, then fetches that
 * category's first page of videos with a second request, and passes the response to
 * MusicVideosBinder on the main dispatcher. The two requests must run in this order because the
 * second request's variables carry the id found by the first. The id is written into a Ref holder
 * owned by the caller, so the caller can still read it after this function returns. Any failure
 * from either request, the cast or the binder ends in one catch, which logs it and runs
 * CategoryMusicHider.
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
 * Looks up the id of the MUSIC feature category, loads its videos and hands
 * them to the main thread; on any failure logs it and runs the failure handler there.
 */
suspend fun loadMusicCategory(
    fragment: ExploreVideosFragment,
    categoryId: String,
    categoryIdHolder: Ref.ObjectRef<String?>
) {
    // The holder is a Kotlin Ref.ObjectRef, a shared box. Writes to element below change the
    // caller's object, not a copy. If no category matches, the box keeps whatever value it held on
    // entry.
    val categoryIdRef = categoryIdHolder
    // The main-thread hand-off is also inside this try, so an exception thrown while binding is
    // caught here too and routed to the failure handler.
    try {
        // One API instance serves both requests.
        val mApi = fragment.dailymotionApi
        // Requests page 1 with first: 10 of the featured CONTENT_CATEGORY stories. A MUSIC
        // category outside those ten is never found. Only id and name are read from the result.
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
        // The caller's categoryId is passed as the first argument of both requests. The id found
        // in the loop below goes only into the listing's query variables.
        val response2 = mApi.getFeatureCategory(
            categoryId,
            ApiConstants.accessToken,
            postFeatureCategory
        )
        // The loop does not break on a match, so if two edges are named MUSIC, the last one's id
        // is kept.
        for (edge in response2.data.conversations.edges) {
            // The comparison ignores case, so "Music" and "music" both match. A null name never
            // matches.
            if (edge.node.story.name.equals("MUSIC", ignoreCase = true)) {
                // If nothing matches and the holder entered as null, the cast to String on the
                // next statement throws. Control then jumps to the catch block and no listing
                // request is sent.
                categoryIdRef.element = edge.node.story.id
            }
        }
        // Music listing
        val variables = CategoryWiseVideosVariable(categoryIdRef.element as String, 1, 30)
        // The query takes $categoryId, $page and $nodes from variables instead of literals. It
        // uses ...VIDEO_BASE_FRAGMENT, so that fragment has to be defined in the same query
        // string. The fragment requests a PORTRAIT_480 thumbnail and a SQUARE_60 creator avatar.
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
        // The response includes pageInfo with hasNextPage and nextPage, but this function requests
        // only the single page set in the variables.
        val response3 = mApi.getCategoryWiseVideos(
            categoryId,
            ApiConstants.accessToken,
            postCategoryWiseVideos
        )
        // withContext switches to the main dispatcher only for the binding. Once the block
        // finishes, the coroutine returns to the dispatcher it was running on before.
        withContext(Dispatchers.Main) { MusicVideosBinder(fragment, response3).bind() }
    } catch (e: Throwable) {
        // The "musicData exception: " prefix separates this loader's failures from the news
        // loader's in the fragment's log tag.
        Logger.logException(e, StringBuilder("musicData exception: "), fragment.TAG)
        // Runs on the main dispatcher, as the success path does, so both outcomes reach the
        // fragment on the same thread.
        withContext(Dispatchers.Main) { CategoryMusicHider(fragment).run() }
    }
}
