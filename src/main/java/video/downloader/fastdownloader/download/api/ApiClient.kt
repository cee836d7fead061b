package video.downloader.fastdownloader.download.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.api.tiktok.RetrofitServiceForTiktok

/**
 * Builds the services of the short-video backend, Dailymotion's GraphQL API and TikTok's on the base URLs
 * that [ApiConstants] holds when they are called.
 */
object ApiClient {

    fun createDrariVoService(): RetrofitServicesForDrariVo =
        retrofit(ApiConstants.drariVoBaseUrl).create(RetrofitServicesForDrariVo::class.java)

    fun dailymotionService(): ApiServiceDailymotion =
        retrofit(ApiConstants.dailymotionBaseUrl).create(ApiServiceDailymotion::class.java)

    fun createTikTokService(): RetrofitServiceForTiktok =
        retrofit(ApiConstants.tiktokBaseUrl).create(RetrofitServiceForTiktok::class.java)

    fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
