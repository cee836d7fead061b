/*
 * Retrofit GET to a full URL chosen by the caller; the Response wrapper keeps the HTTP status and
 * error body next to the parsed VimeoVideoData.
 */
package video.downloader.fastdownloader.download.api.vimeoApi

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import video.downloader.fastdownloader.download.dataClasses.vimeomodel.VimeoVideoData

@Keep
interface RetrofitServiceForVimeoApi {
    @GET
    suspend fun extractVimeoVideoUrls(@Url url: String): Response<VimeoVideoData>?
}
