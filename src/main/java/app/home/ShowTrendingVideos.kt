/*
 * Stops the shimmer placeholder and replaces the trending adapter's items with the fetched list.
 * It then reveals the trending views and makes the see-more link open HomeCardClickListener with
 * code 13.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

fun BrowserFragment.showTrendingVideos(
    dailymotionData: VideoData?,
    requireActivity: FragmentActivity
) {
    binding.apply {
        AppUtils.setViewVisible(shimmerViewTrenidngVideos, false)
        shimmerViewTrenidngVideos.stopShimmer()
        // A null VideoData or list makes this cast throw, and when called from fetchTrendingVideos
        // that is caught there and the section is hidden.
        myAdapterTrending.items = dailymotionData?.list as MutableList<videoList>

        myAdapterTrending.notifyDataSetChanged()
        myAdapterTrending.notifyDataSetChanged()
        AppUtils.setViewVisible(TrendingsRecyclerView, true)
        AppUtils.setViewVisible(trendingTextView, true)
        AppUtils.setViewVisible(SeeMoreTrendingTextView, true)
        SeeMoreTrendingTextView.setOnClickListener(
            HomeCardClickListener(
                requireActivity, this@showTrendingVideos, 13
            )
        )
    }
}
