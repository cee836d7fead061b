/*
 * Hides the trending list, its title, the see-more link and the loading shimmer, and stops the
 * shimmer animation.
 */
package app.home

import app.compare.AppUtils

fun BrowserFragment.hideTrendingViews() {
    binding.apply {
        AppUtils.setViewVisible(TrendingsRecyclerView, false)
        AppUtils.setViewVisible(trendingTextView, false)
        AppUtils.setViewVisible(SeeMoreTrendingTextView, false)
        AppUtils.setViewVisible(shimmerViewTrenidngVideos, false)
        shimmerViewTrenidngVideos.stopShimmer()
    }
}
