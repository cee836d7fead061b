/*
 * Fetches trends for a country and period from the activity's API service, then switches to the
 * main thread to log the response code and either fill the trends list or close the screen. A null
 * body logs a failure and finishes the activity. Any thrown error is logged and shown through the
 * activity's trends error view instead.
 */
package app.click

import app.callbacks.ActionLambda
import app.compare.AppUtils
import app.country.ui.MediaItemAdapter
import logging.Logger
import app.explore.fetchTrends
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity

suspend fun CoroutineScope.fetchTrendsCoroutine(
    activity: TrendsActivity,
    countryCode: String,
    period: String
) {
    try {
        val apiService = activity.apiService
        val response = apiService.fetchTrends(countryCode, period)
        // All view changes happen inside this main-dispatcher block, because the network call may
        // have run on another thread.
        withContext(Dispatchers.Main) {
            activity.logEvent("trends_api_code_" + response.code())
            if (response.body() != null) {
                activity.logEvent("trends_api_success")
                // The list is shown, and the shimmer placeholder hidden and stopped, only once a
                // body exists.
                AppUtils.setViewVisible(activity.binding.rvTrends, true)
                val shimmer = activity.binding.shimmerTrends
                AppUtils.setViewVisible(shimmer, false)
                shimmer.stopShimmer()
                val adapter = MediaItemAdapter(ActionLambda(activity, 10))
                activity.binding.rvTrends.adapter = adapter
                // The body is cast to a list for the differ; a body that is not a List throws here
                // and reaches the catch below.
                adapter.differ.submitList(response.body() as List<Any>?, null)
            } else {
                activity.logEvent("trends_api_failed")
                activity.finish()
            }
        }
    } catch (e: Throwable) {
        Logger.logError(e, StringBuilder("trendsData exception: "), "ExploreVideosFragment")
        withContext(Dispatchers.Main) {
            activity.showTrendsError()
        }
    }
}
