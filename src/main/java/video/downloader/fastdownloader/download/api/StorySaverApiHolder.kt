package video.downloader.fastdownloader.download.api

import video.downloader.fastdownloader.download.api.storySaverIG.ApiServiceStorySaverIG

/**
 * The Instagram story saver service, built on first use on [ApiConstants.storySaverBaseUrl].
 */
object StorySaverApiHolder {

    val service: Lazy<ApiServiceStorySaverIG> = lazy {
        ApiClient.retrofit(ApiConstants.storySaverBaseUrl).create(ApiServiceStorySaverIG::class.java)
    }
}
