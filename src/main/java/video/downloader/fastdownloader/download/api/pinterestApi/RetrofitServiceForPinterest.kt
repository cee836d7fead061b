/*
 * Declares a Retrofit GET call that fetches a caller-supplied full URL and decodes its body as
 * PinterestVideo.
 */
package video.downloader.fastdownloader.download.api.pinterestApi

import retrofit2.http.GET
import retrofit2.http.Url
import video.downloader.fastdownloader.download.dataClasses.pinterestmodel.PinterestVideo

interface RetrofitServiceForPinterest {
    @GET
    suspend fun getvideos(@Url url: String): PinterestVideo?
}
