/*
 * Declares one Retrofit GET that takes only the full URL, sends no extra headers and decodes into
 * TwitterVideoDataBackup.
 */
package video.downloader.fastdownloader.download.api.twitterApi.backup

import retrofit2.http.GET
import retrofit2.http.Url

import video.downloader.fastdownloader.download.dataClasses.twittermodel.backupmethod.TwitterVideoDataBackup

interface RetrofitServiceForTwitterBackup {

    @GET
    suspend fun getvideos(@Url endUrl: String):TwitterVideoDataBackup

}
