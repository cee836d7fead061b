/*
 * Puts search results on screen. It submits the video edges to the search adapter, then shows
 * either the result list or the search layout depending on whether any edges came back, and
 * finally hides and stops the shimmer.
 */
package app.search

import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.GetSearch

suspend fun showSearchResults(activity: SearchVideoActivity, searchResult: GetSearch) {
    activity.exploreCategoryDataForSearchAdapter.differ.submitList(searchResult.data.search.videos.edges)
    // An empty result keeps the list hidden and shows the search layout in its place.
    if (searchResult.data.search.videos.edges.isEmpty()){
        AppUtils.setViewVisible(activity.binding.layoutSearch,true)
        AppUtils.setViewVisible(activity.binding.rcvExploreCategory,false)

    }
    else{
        AppUtils.setViewVisible(activity.binding.layoutSearch,false)
        AppUtils.setViewVisible(activity.binding.rcvExploreCategory,true)
    }
    // Hide shimmer layout
    AppUtils.setViewVisible(activity.binding.shimmerCategoryDataForSearch,false)
    activity.binding.shimmerCategoryDataForSearch.stopShimmer()
}
