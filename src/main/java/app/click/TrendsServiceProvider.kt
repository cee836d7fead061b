package app.click

import video.downloader.fastdownloader.download.api.TrendsServiceHolder
import app.holder.InstanceHolder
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
            else -> InstanceHolder.getInstance()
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
