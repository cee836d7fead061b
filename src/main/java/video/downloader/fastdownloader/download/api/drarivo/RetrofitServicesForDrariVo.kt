/*
 * Declares one Retrofit GET call. The caller passes the full address and a token for the
 * x-access-token header, and the reply is decoded as DrariVo.
 */
package video.downloader.fastdownloader.download.api.drarivo

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo

interface RetrofitServicesForDrariVo {

    @GET
    suspend fun getvideos(
        @Url hotvideo: String,
        @Header("x-access-token") videoLink: String
    ): DrariVo
}
