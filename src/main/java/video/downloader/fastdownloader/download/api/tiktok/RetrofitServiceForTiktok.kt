/*
 * Declares four Retrofit GET calls for fetching video data. Each one takes the full request URL
 * and a User-Agent value from the caller, and each decodes the reply into its own response model.
 * The caller chooses which call and which URL to use, and nothing here ties the four together.
 */
package video.downloader.fastdownloader.download.api.tiktok

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodFour.GetDataTiktokMethodFour
import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodOne.TiktokVideo
import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodThree.GetDataTiktokMethodThree
import video.downloader.fastdownloader.download.dataClasses.tiktokmodel.tiktokMethodTwo.GetDataTiktokMethodTwo

interface RetrofitServiceForTiktok {

    @GET
    suspend fun getVideoMethodOne(
        @Url endUrl: String,
        @Header("User-Agent") value: String
    ): TiktokVideo

    @GET
    suspend fun getVideoMethodTwo(
        @Url endUrl: String,
        @Header("User-Agent") value: String
    ): GetDataTiktokMethodTwo

    @GET
    suspend fun getVideoMethodThree(
        @Url endUrl: String,
        @Header("User-Agent") value: String
    ): GetDataTiktokMethodThree

    /**
     * Unlike the other three calls, this one also sends a caller-supplied api-key header.
     */
    @GET
    suspend fun getVideoMethodFour(
        @Url endUrl: String,
        @Header("api-key") header:String,
        @Header("User-Agent") value: String
    ): GetDataTiktokMethodFour
}
