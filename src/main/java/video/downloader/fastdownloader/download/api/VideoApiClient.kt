package video.downloader.fastdownloader.download.api

import video.downloader.fastdownloader.download.api.videoApi.RetrofitServiceForVideos

/**
 * Builds the service of Dailymotion's REST API that lists videos for trending and movies.
 */
object VideoApiClient {

    fun createVideoService(): RetrofitServiceForVideos =
        ApiClient.retrofit(ApiConstants.dailymotionApiBaseUrl).create(RetrofitServiceForVideos::class.java)
}
