/*
 * Declares the Retrofit call that posts a URL as a form field to the scrap endpoint, with an
 * Authorization header.
 */
package video.downloader.fastdownloader.download.api.allVideoApi

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import video.downloader.fastdownloader.download.api.allVideoApi.model.GetAllVideoApi

@Keep
interface ApiServiceAllVideoApi {

    /**
     * Because it returns Response, HTTP errors do not throw, so callers check isSuccessful before
     * reading the body.
     */
    @POST("scrap/")
    @FormUrlEncoded
    suspend fun getVideoData(
        @Header("Authorization") authHeader: String, // Add the Authorization header
        @Field("url_to_download") urlToDownload: String,
    ): Response<GetAllVideoApi>
}
