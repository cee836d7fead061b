package video.downloader.fastdownloader.download.api.on4tLinkDownload

import androidx.annotation.Keep

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import video.downloader.fastdownloader.download.api.on4tLinkDownload.model.GetOn4tDownloadLink

@Keep
interface ApiServiceOn4tLinkDownload {
    @FormUrlEncoded
    @Headers(
        "X-Requested-With: XMLHttpRequest",
        "Origin: https://on4t.com",
        "Referer: https://on4t.com/online-video-downloader",
        "Host: on4t.com",
        "Content-Type: application/x-www-form-urlencoded; charset=UTF-8",
        "Sec-Fetch-Site: same-origin",
        "Sec-Fetch-Mode: cors",
        "Sec-Fetch-Dest: empty",
        "sec-ch-ua-mobile: ?0",
        "sec-ch-ua: \"Google Chrome\";v=\"131\", \"Chromium\";v=\"131\", \"Not_A Brand\";v=\"24\""
    )
    @POST("all-video-download")
    suspend fun getDownloadLink(
        @Header("Cookie") cookie: String,
        @Header("sec-ch-ua-platform") platform: String,
        @Header("User-Agent") userAgent: String,
        @Field("_token") token: String,
        @Field("link") link: String
    ): Response<GetOn4tDownloadLink>

}
