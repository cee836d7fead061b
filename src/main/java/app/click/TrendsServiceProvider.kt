package app.click

import video.downloader.fastdownloader.download.api.TrendsServiceHolder
import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends

// Lazy initializers: action 0 yields the trends API service, any other action the shared holder instance
class ApiClientTrendsProvider(private val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (action) {
            0 -> {
                // The cast throws ClassCastException if the lazy value is not an ApiServiceTrends.
                val value = TrendsServiceHolder.service.value
                value as ApiServiceTrends
            }
            else -> ApiClient.dailymotionService()
        }
    }

    companion object {
        /**
         * 1 - 1 is 0, so API_SERVICE takes the trends-service branch.
         */
        val API_SERVICE = ApiClientTrendsProvider(1 - 1)
        val SHARED_INSTANCE = ApiClientTrendsProvider(1)
    }
}

/** The services of the trends screens: the trends API, and Dailymotion's for a trend's videos. */
object TrendsServiceProvider {
    fun trendsService(): ApiServiceTrends = ApiClientTrendsProvider.API_SERVICE() as ApiServiceTrends

    fun fallbackService(): ApiServiceDailymotion = ApiClientTrendsProvider.SHARED_INSTANCE() as ApiServiceDailymotion
}
