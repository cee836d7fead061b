/*
 * Retrofit GET to a full URL chosen by the caller, sending Authorization and x-guest-token headers
 * and parsing the body into TwitterDataBackupTwo.
 */
package video.downloader.fastdownloader.download.api.twitterApi.backuptwo

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethodtwo.TwitterDataBackupTwo

interface RetrofitServiceForTwitterBackupTwo {
    @GET
    suspend fun getvideos(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("x-guest-token") guestToken: String
    ): TwitterDataBackupTwo?
}
