/*
 * Declares one Retrofit GET to trends/ under the client's base URL, sending an Authorization
 * header and three string query parameters.
 */
package video.downloader.fastdownloader.download.api.trends

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import video.downloader.fastdownloader.download.api.trends.model.GetTrendsModel

@Keep
interface ApiServiceTrends {

    /**
     * Returning Response lets callers check the status code; body() is null on non-success
     * replies.
     */
    @GET("trends/")
    suspend fun getTrends(
        @Header("Authorization") header: String,
        @Query("sort") sort:String,
        @Query("geo_location") geo_location:String,
        @Query("hours") hours:String
    ):Response<GetTrendsModel>

}
