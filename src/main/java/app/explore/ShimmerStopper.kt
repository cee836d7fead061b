/*
 * Hides the category results list and the shimmer placeholder and stops the animation;
 * CategoryVideosFetcher calls it after a failed request.
 */
package app.explore

import app.compare.AppUtils

class ShimmerStopper(private val fragment: ExploreVideosFragment) {
    fun run() {
        val b = fragment.binding
        AppUtils.setViewVisible(b.rvExploreCategoryData, false)
        AppUtils.setViewVisible(b.shimmerCategoryData, false)
        b.shimmerCategoryData.stopShimmer()
    }
}
