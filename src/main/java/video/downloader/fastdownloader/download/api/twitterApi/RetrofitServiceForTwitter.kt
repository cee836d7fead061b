/*
 * Declares one Retrofit GET that takes a full URL plus Authorization and x-guest-token header
 * values from the caller, decoding into TwitterVideoData.
 */
package video.downloader.fastdownloader.download.api.twitterApi

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import video.downloader.fastdownloader.download.dataClasses.twittermodel.TwitterVideoData

interface RetrofitServiceForTwitter {

    @GET
    suspend fun getvideos(
        @Url endUrl: String,
        @Header("Authorization") header1: String,
        @Header("x-guest-token") header2: String
    ):TwitterVideoData

}
