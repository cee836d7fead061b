/*
 * Applies a trending-shorts result to a ShotsTrendingFragment. update submits the response's data
 * to the adapter's differ and stops the refresh spinner. It then shows the list and hides the
 * shimmer, or, when the response is null, hides both and shows the no-internet view.
 */
package app.drarivo

import app.compare.AppUtils
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo

class UpdateTrendingShortsContinuation(
    private val trendingFragment: ShotsTrendingFragment,
    private val videos: DrariVo?
) {

    suspend fun update() {
        // A null response submits null here, not the previous list.
        trendingFragment.adapter.differ.submitList(videos?.data, null)


        if (videos != null) {
            trendingFragment.binding.trendingShortsRefresh.isRefreshing = false
            val appUtils = AppUtils
            appUtils.setViewVisible(trendingFragment.binding.trendingShortsRefresh, true)
            appUtils.setViewVisible(trendingFragment.binding.shimmerViewTrendingShorts, false)
            trendingFragment.binding.shimmerViewTrendingShorts.stopShimmer()
        } else {
            trendingFragment.binding.trendingShortsRefresh.isRefreshing = false
            val appUtils = AppUtils
            appUtils.setViewVisible(trendingFragment.binding.trendingShortsRefresh, false)
            appUtils.setViewVisible(trendingFragment.binding.shimmerViewTrendingShorts, false)
            appUtils.setViewVisible(trendingFragment.binding.noInternet, true)
        }
    }
}
