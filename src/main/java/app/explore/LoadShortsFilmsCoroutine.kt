/*
 * Fills the shorts-and-films row of the explore screen from two Dailymotion GraphQL calls made one
 * after the other. The first fetches up to ten featured content categories and stores, in the
 * caller's categoryId reference, the id of a category whose name contains "MOVIES". The second
 * requests the first page of up to thirty videos filtered by that id. The network calls run on
 * whatever dispatcher invokes this function, and only the view updates switch to Main. A failure
 * in either call, or in reading the response, is logged and the shorts section is hidden instead.
 */
package app.explore

import app.country.ui.MediaItemAdapter
import video.downloader.fastdownloader.download.api.ApiConstants
import app.compare.AppUtils.setViewVisible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.CategoryWiseVideosVariable
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.postCategoryWiseVideos.PostCategoryWiseVideos
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.featureCategory.postFeatureCategory.PostFeatureCategory

/**
 * categoryId is a shared mutable reference, so the id found here stays visible to the caller after
 * return; if no category matches, the reference keeps whatever value it already held.
 */
internal suspend fun ExploreVideosFragment.loadShortsFilmsCoroutine(
    categoryName: String,
    categoryId: Ref.ObjectRef<String>
) {
    try {
        val shortsFilmsData = dailymotionApi.getFeatureCategory(
            categoryName,
            ApiConstants.accessToken,
            PostFeatureCategory("query FEATURE_CATEGORY_QUERY{\n    conversations(\n        filter:{algorithm:{eq: FEATURED}, story:{eq: CONTENT_CATEGORY}}\n        page: 1\n        first: 10\n    ){\n        edges{\n            node{\n                story{\n                    __typename\n                    ...on ContentCategory{\n                        id\n                        name\n                        slug\n                        __typename\n                    }\n                }\n                __typename\n            }\n            __typename\n        }\n        __typename\n    }\n    }")
        )

        // Each match overwrites the reference, so when several names contain "MOVIES" the last one
        // in response order wins; contains is case-sensitive, so a name with "Movies" alone would
        // not match.
        shortsFilmsData.data.conversations.edges.forEach { shortAndFilmCategory ->
            val node = shortAndFilmCategory.node
            if(node.story.name.contains("MOVIES")) {
                categoryId.element = shortAndFilmCategory.node.story.id
            }
        }

        // The id is read from the reference only after the loop, so the request uses the final
        // match; the variables (id, page 1, 30 nodes) fill the query's $categoryId, $page and
        // $nodes, whose dollar signs are escaped so Kotlin does not treat them as string
        // templates.
        val categoryDetails = dailymotionApi.getCategoryWiseVideos(
            categoryName,
            ApiConstants.accessToken,
            PostCategoryWiseVideos(
                "\n            query CATEGORY_VIDEOS_QUERY(\$categoryId: String!, \$page:Int!, \$nodes:Int!) {\n              conversations(\n                filter:{algorithm: {eq: EXPLORE}, story:{eq: VIDEO}, id:{eq: \$categoryId}}\n                page: \$page\n                first: \$nodes\n              ){\n                totalCount\n                pageInfo{\n                    hasNextPage\n                    nextPage\n                    __typename\n                }\n                edges{\n                    node{\n                        id\n                        story{\n                            __typename\n                            ...on Video {\n                                id\n                                ...VIDEO_BASE_FRAGMENT\n                                categories(filter:{category:{eq:CONTENT_CATEGORY}}) {\n                                    edges{\n                                        node{\n                                            id\n                                            ...on ContentCategory{\n                                                id\n                                                __typename\n                                                name\n                                            }\n                                        }\n                                        __typename\n                                    }\n                                    __typename\n                                }\n                            }\n                        }\n                        __typename\n                    }\n                    __typename\n                }\n              }\n            }\n\n            fragment VIDEO_BASE_FRAGMENT on Video{\n                id\n                xid\n                title\n                createDate\n                duration\n                aspectRatio\n                thumbnail(height: PORTRAIT_480){\n                    id\n                    url\n                    __typename\n                }\n                creator{\n                    id\n                    xid\n                    name\n                    displayName\n                    account\n                    avatar(height: SQUARE_60){\n                        id\n                        url\n                        __typename\n                    }\n                    __typename\n                }\n                __typename\n            }\n        ",
                CategoryWiseVideosVariable(categoryId.element, 1, 30)
            )
        )
        // Views may only be touched on the main thread, so the log event and the adapter setup run
        // in a Main context.
        withContext(Dispatchers.Main) {
            (activity as BaseActivity?)?.logEvent("explore_shorts_view")

            val elementsAdapter = MediaItemAdapter(4, ItemClickHandler(this@loadShortsFilmsCoroutine, 3))

            // Each load builds a new adapter, which replaces any adapter already on fifthList.
            binding.fifthList.setAdapter(elementsAdapter)
            // The edges are submitted exactly as the response returns them, with no filtering or
            // reordering.
            elementsAdapter.differ.submitList(categoryDetails.data.conversations.edges, null)
        }
    } catch (error: Throwable) {
        // The try also wraps the Main block above, so an error while binding the list lands here
        // too and hides the section.
        Logger.logException(error, StringBuilder("shortsFilmsData exception: "), TAG)
        withContext(Dispatchers.Main) {
            (activity as BaseActivity?)?.logEvent("explore_shorts_view_fail")
            // Hiding the whole category means no empty row is left on screen when the data cannot
            // be shown.
            binding.categoryShort.setViewVisible(false)
        }
    }
}
