/*
 * Declares Retrofit GET calls that fetch post and profile JSON. Each method takes its whole
 * request address through @Url, which overrides the client's base URL. The methods differ in the
 * headers they send and the model they decode into. Calls that return Response pass non-2xx
 * replies back to the caller to inspect.
 */
package video.downloader.fastdownloader.download.api.instagramApi

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url
import video.downloader.fastdownloader.download.api.instagramApi.instagramModel.InstagramModel
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupFour.InstagramModelBackupFour
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree.InstagramModelBackupThree
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo.InstagramModelBackupTwo
import video.downloader.fastdownloader.download.api.instagramApi.newModels.Instamodels.InstaBaseModel
import video.downloader.fastdownloader.download.api.instagramApi.newModels.instapagginationmodels.InstaPostPagginationModel

@Keep
interface RetrofitServiceForInstagramApi {

    /**
     * Sends a plain request with no added headers and decodes the reply into InstagramModel.
     */
    @GET
    suspend fun extractInstagramUrls(@Url instaLink: String): Response<InstagramModel>

    /**
     * Same style of request, but the caller supplies all four headers on each call, and they are
     * sent exactly as passed.
     */
    @GET
    suspend fun extractInstagramUrlsBackupTwo(
        @Url instaLink: String,
        @Header("User-Agent") userAgent: String,
        @Header("Origin") origin:String,
        @Header("Referer") referer:String,
        @Header("Authority") authority:String,
    ): Response<InstagramModelBackupTwo>

    /**
     * These headers are fixed in the annotation and go out on every call, so only the address
     * varies. Changing any header value means editing this list.
     */
    @GET
    @Headers(
        "accept-encoding: gzip, deflate, br",
        "Content-Type: application/json; charset=utf-8",
        "x-ig-capabilities: 3w==",
        "Accept-Language: en-GB,en-US;q=0.8,en;q=0.6;q=0.5",
        "User-Agent: Mozilla/5.0 (Linux; Android 6.0.1; SM-G935T Build/MMB29M; wv) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Version/4.0 Chrome/51.0.2704.81 Mobile Safari/537.36 Instagram " +
                "37.0.0.21.97 Android (23/6.0.1; 560dpi; 1440x2560; samsung; SM-G935T; hero2qltetmo; qcom; " +
                "en_US Android (19/4.4.2; 240dpi; 480x782; LGE/lge; LG-D331; luv80ss; mt6582; es_VE; 98288237)",
        "Cache-Control: no-cache",
        "Referer: https://www.instagram.com/",
        "authority: i.instagram.com/",
        "Accept: */*",
        "Cookie: ds_user_id=null; sessionid=null;"
    )
    suspend fun extractInstagramUrlsBackupFour(
        @Url instaLink: String,
    ): Response<InstagramModelBackupFour>

    /**
     * Sends no extra headers and differs from extractInstagramUrls only in the model it decodes
     * into.
     */
    @GET
    suspend fun extractInstagramUrlsBackupThree(
        @Url instaLink: String,
    ): Response<InstagramModelBackupThree>


    /**
     * Returns the model directly rather than a Response, so an HTTP error status surfaces as a
     * thrown HttpException.
     */
    @GET
    suspend fun extractUserDataByProfile(
        @Url instaLink: String,
        @Header("User-Agent") agent: String,
        @Header("x-ig-app-id") appId: String,
    ): InstaBaseModel

    /**
     * Sends the same user agent and app id header pair as extractUserDataByProfile but decodes
     * into the pagination model.
     */
    @GET
    suspend fun extractPostPaginationData(
        @Url instaLink: String,
        @Header("User-Agent") agent: String,
        @Header("x-ig-app-id") appId: String,
    ): InstaPostPagginationModel
}
