package video.downloader.fastdownloader.download.api

import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends

/**
 * The trends service, built on first use on [ApiConstants.trendsBaseUrl].
 */
object TrendsServiceHolder {

    val service: Lazy<ApiServiceTrends> = lazy {
        ApiClient.retrofit(ApiConstants.trendsBaseUrl).create(ApiServiceTrends::class.java)
    }
}
