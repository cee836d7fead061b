/*
 * Turns a trends API response into the Browser fragment's trends card: it logs the status, drops
 * any previous refresh timer, swaps the shimmer placeholder for the card, and fills it with one
 * randomly chosen trend, its search count, a random graph animation and a relative start time. On
 * success a new Timer hands the same response to TrendsLoadTimerTask every 8 seconds, starting 8
 * seconds after this call. A null body instead hides the trends section.
 */
package app.home

import app.compare.CountryListProvider
import app.compare.AppUtils
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import java.util.Timer
import retrofit2.Response
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsModel

/**
 * Renders the most-searched-trends response onto the Browser fragment: shows
 * a random trend for the queried region, then schedules a timer that fires
 * every 8 seconds.
 */
fun BrowserFragment.handleTrendsResponse(activity: FragmentActivity, response: Response<GetTrendsModel>, trendString: String) {
    (activity as MainActivity).logEvent("trends_api_code_" + response.code())
    if (response.body() != null) {
        activity.logEvent("trends_api_success")
        // The old timer is cancelled before the early return below, so a fragment without an
        // activity ends with no timer running.
        refreshTimer?.cancel()
        refreshTimer?.purge()
        refreshTimer = null
        val trendsResponse: GetTrendsModel = response.body()!!

        val countryCode = trendString.lowercase(Locale.ROOT)
        val requestActivity = getActivity() ?: return
        AppUtils.setViewVisible(binding.linearTrendsShimmer, false)
        binding.shimmerThree.stopShimmer()
        AppUtils.setViewVisible(binding.constraintTrendsMain, true)
        val trends = CountryListProvider.getCountries()
        val regions = trends.filter { it.code == countryCode }
        // Takes the first country whose code equals the lowercased region, so "US" matches code
        // "us".
        binding.textNine.text = regions[0].name

        try {
            // An empty response makes random() on the empty range throw, which lands in the catch
            // and hides the time-ago label.
            val randomIndex = (0 until trendsResponse.size).random()
            binding.containerThree.setOnClickListener(TrendsItemClickListener(this, trendsResponse,
                randomIndex, 0))
            val graphList = arrayListOf(
                "trend_graph_one.json",
                "trend_graph_two.json",
                "trend_graph_three.json"
            )
            val graphIndex = (0 until graphList.size).random()
            binding.animationFour.clearAnimation()
            binding.animationFour.setAnimation(graphList[graphIndex])
            binding.animationFour.playAnimation()
            binding.typeWriter.p(trendsResponse[randomIndex].title)
            binding.textSeven.text = trendsResponse[randomIndex].volume.toString() + " searches"

            // Marker words are stripped before parsing, so "A at B PM UTC" becomes "A  B PM".
            var dateString = trendsResponse[randomIndex].started
            dateString = dateString.replace("UTC", "")
                .replace("at", "")
                .trim()
            val fromString = AppUtils.parseUtcDate(dateString)
            binding.tvHoursAgo.text = AppUtils.formatTimeAgo(fromString, requestActivity)
        } catch (e: Exception) {
            AppUtils.setViewVisible(binding.tvHoursAgo, false)
        }
        try {
            refreshTimer = Timer()
            // Both the delay and the period are 8000 ms, and the same response and activity are
            // reused on every tick.
            refreshTimer?.schedule(TrendsLoadTimerTask(this, trendsResponse, requestActivity), 8000L, 8000L)
        } catch (e: Exception) {
        }
        // The two card views share one listener class and are told apart by the index 0 or 1.
        binding.iconFive.setOnClickListener(HomeCardClickListener(requestActivity, this, 0))
        binding.textEight.setOnClickListener(HomeCardClickListener(requestActivity, this, 1))
    } else {
        activity.logEvent("trends_api_failed")
        AppUtils.setViewVisible(binding.constraintTrends, false)
        binding.shimmerThree.stopShimmer()
    }
}
