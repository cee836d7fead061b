/*
 * Retrofit GET call that fetches a caller-given URL and decodes the body into PlayUrVideoData.
 */
package video.downloader.fastdownloader.download.api.playUrApi

import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.PlayUrVideoData

interface RetrofitServiceForPlayUrVideos {
    @GET
    suspend fun getvideos(@Url url: String): PlayUrVideoData?
}
