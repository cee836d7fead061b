/*
 * Four Retrofit GET calls that differ only in the model the response body is decoded into:
 * Facebook, Instagram, TikTok or Twitter. Callers supply the full URL and every header value
 * themselves, so one Retrofit instance can reach any endpoint and nothing here fills in defaults.
 */
package video.downloader.fastdownloader.download.api.snap

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

/**
 * Keep stops code shrinking from removing or renaming this interface, which Retrofit reads by
 * reflection to build its implementation.
 */
@Keep
interface ApiServiceSnapURL {

    @GET
    suspend fun requestSnapFacebook(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelFacebook?

    @GET
    suspend fun requestSnapInstagram(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelInstagram?

    @GET
    suspend fun requestSnapTiktok(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelTiktok?

    @GET
    suspend fun requestSnapTwitter(
        @Header("X-App-Id") appId: String,
        @Header("X-App-Token") appToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("Host") host: String,
        @Header("Content-Type") contentType: String,
        @Url url: String
    ): GetSnapModelTwitter?
}
