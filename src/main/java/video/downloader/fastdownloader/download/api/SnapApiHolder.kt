package video.downloader.fastdownloader.download.api

import video.downloader.fastdownloader.download.api.snap.ApiServiceSnapURL

/**
 * The snapx service, built on first use on [ApiConstants.snapBaseUrl].
 */
object SnapApiHolder {

    val service: Lazy<ApiServiceSnapURL> = lazy {
        ApiClient.retrofit(ApiConstants.snapBaseUrl).create(ApiServiceSnapURL::class.java)
    }
}
