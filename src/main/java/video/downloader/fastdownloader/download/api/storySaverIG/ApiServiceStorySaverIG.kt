/*
 * Declares a Retrofit suspend call that fetches media entries, with Retrofit building the
 * implementation.
 */
package video.downloader.fastdownloader.download.api.storySaverIG

import androidx.annotation.Keep

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel

@Keep
interface ApiServiceStorySaverIG {

    /**
     * Sends GET get-medias, passing apiKey as the input query and the given user-agent header.
     */
    @GET("get-medias")
    suspend fun requestStorySaverIG(
        @Query("input") apiKey: String,
        @Header("user-agent") userAgent: String
    ): GetStorySaverModel
}
