/*
 * Hides the search shimmer and stops its animation, then hides both the result list and the layout
 * that showSearchResults uses for empty results.
 */
package app.search

import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity

suspend fun hideSearchLoading(activity: SearchVideoActivity) {
    AppUtils.setViewVisible(activity.binding.shimmerCategoryDataForSearch,false)
    activity.binding.shimmerCategoryDataForSearch.stopShimmer()
    AppUtils.setViewVisible(activity.binding.rcvExploreCategory,false)
    AppUtils.setViewVisible(activity.binding.layoutSearch,false)

}
