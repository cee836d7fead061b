/*
 * Declares form-encoded calls to a chat endpoint relative to the Retrofit base URL. POST chat/
 * starts a summary of a page url for a query, and PUT chat/{id}/ sends the same fields to an
 * existing chat id. Both send an Authorization header and return GetWebsiteSummarizer wrapped in
 * Response.
 */
package video.downloader.fastdownloader.download.api.websiteSummarizer

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import video.downloader.fastdownloader.download.api.websiteSummarizer.model.GetWebsiteSummarizer

@Keep
interface ApiServiceSummarizer {
    @FormUrlEncoded
    @POST("chat/")
    suspend fun getNewSummarizeData(
        @Header("Authorization") idToken: String,
        @Field("url") url: String,
        @Field("query") query: String,
        @Field("uuid") uuid: String
    ): Response<GetWebsiteSummarizer>?


    @FormUrlEncoded
    @PUT("chat/{id}/")
    suspend fun getAddSummarizeToData(
        @Header("Authorization") idToken: String,
        @Path("id") id: Int,
        @Field("url") url: String,
        @Field("query") query: String,
        @Field("uuid") uuid: String
    ): Response<GetWebsiteSummarizer>?
}
