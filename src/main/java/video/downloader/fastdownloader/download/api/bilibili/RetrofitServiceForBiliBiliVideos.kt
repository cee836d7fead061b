/*
 * Retrofit call that fetches whatever full URL the caller passes in, since @Url replaces the base
 * URL, and converts the response into a BiliVideoData.
 */
package video.downloader.fastdownloader.download.api.bilibili

import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.BiliVideoData

interface RetrofitServiceForBiliBiliVideos {
    @GET
    suspend fun getVideos(@Url url: String): BiliVideoData
}
