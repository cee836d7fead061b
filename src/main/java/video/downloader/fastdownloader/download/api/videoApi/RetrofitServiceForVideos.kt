/*
 * Retrofit GET to a full URL chosen by the caller, parsing the response body into VideoData.
 */
package video.downloader.fastdownloader.download.api.videoApi

import retrofit2.http.GET
import retrofit2.http.Url
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.VideoData

interface RetrofitServiceForVideos {
    @GET
    suspend fun getvideos(@Url url: String): VideoData?
}
