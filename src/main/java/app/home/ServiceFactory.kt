/*
 * Builds API service objects on demand: each instance carries a fixed index, and calling it picks
 * the matching client. Four branches create Retrofit services and share the single
 * RetrofitHolder.retrofit slot. Whichever of them runs first while the slot is empty sets the base
 * URL and the 40-second timeouts, and later calls reuse that instance. The other branches delegate
 * to their own clients or holders. Callers receive Any? and must cast the result to the interface
 * they expect.
 */
package app.home

import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.RetrofitHolder
import video.downloader.fastdownloader.download.api.VideoApiClient
import video.downloader.fastdownloader.download.api.TrendsServiceHolder
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import video.downloader.fastdownloader.download.api.bilibili.RetrofitServiceForBiliBiliVideos
import video.downloader.fastdownloader.download.api.pinterestApi.RetrofitServiceForPinterest
import video.downloader.fastdownloader.download.api.playUrApi.RetrofitServiceForPlayUrVideos
import video.downloader.fastdownloader.download.api.suggestion.RetrofitServiceForSuggestions
import video.downloader.fastdownloader.download.api.vimeoApi.CommonVimeoApi

// index selects which service instance gets created
class ServiceFactory(
    private val index: Int
) : () -> Any? {

    /**
     * Indexes 0 to 6 map to fixed services; any other value, including a negative one, falls to
     * the Vimeo branch.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // A cached Retrofit is used when present. The client and base URL below are built
                // only while the holder is still null, and the new instance is stored through also
                // before it is returned.
                val retrofit = RetrofitHolder.retrofit ?: run {
                    val builder = OkHttpClient.Builder()
                    // Connect, read and write timeouts are all 40 seconds, so a stalled request
                    // fails after at most that long in each phase.
                    builder.connectTimeout(40, TimeUnit.SECONDS)
                    builder.readTimeout(40, TimeUnit.SECONDS)
                    val client = builder.writeTimeout(40, TimeUnit.SECONDS).build()

                    Retrofit.Builder()
                        .baseUrl("https://api.bilibili.tv/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .also { RetrofitHolder.retrofit = it }
                }
                // Retrofit creates a new dynamic proxy for the interface on every invoke, so a
                // caller can keep the result instead of invoking again.
                retrofit.create(RetrofitServiceForBiliBiliVideos::class.java)
            }
            1 -> ApiClient.createDrariVoService()
            2 -> {
                val retrofit = RetrofitHolder.retrofit ?: run {
                    val builder = OkHttpClient.Builder()
                    builder.connectTimeout(40, TimeUnit.SECONDS)
                    builder.readTimeout(40, TimeUnit.SECONDS)
                    val client = builder.writeTimeout(40, TimeUnit.SECONDS).build()

                    Retrofit.Builder()
                        .baseUrl("https://www.pinterest.com/resource/PinResource/get/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .also { RetrofitHolder.retrofit = it }
                }
                retrofit.create(RetrofitServiceForPinterest::class.java)
            }
            3 -> {
                val retrofit = RetrofitHolder.retrofit ?: run {
                    val builder = OkHttpClient.Builder()
                    builder.connectTimeout(40, TimeUnit.SECONDS)
                    builder.readTimeout(40, TimeUnit.SECONDS)
                    val client = builder.writeTimeout(40, TimeUnit.SECONDS).build()

                    Retrofit.Builder()
                        .baseUrl("https://api.playeur.com/v1/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .also { RetrofitHolder.retrofit = it }
                }
                retrofit.create(RetrofitServiceForPlayUrVideos::class.java)
            }
            4 -> {
                val retrofit = RetrofitHolder.retrofit ?: run {
                    val builder = OkHttpClient.Builder()
                    builder.connectTimeout(40, TimeUnit.SECONDS)
                    builder.readTimeout(40, TimeUnit.SECONDS)
                    val client = builder.writeTimeout(40, TimeUnit.SECONDS).build()

                    Retrofit.Builder()
                        .baseUrl("http://suggestqueries.google.com/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build()
                        .also { RetrofitHolder.retrofit = it }
                }
                retrofit.create(RetrofitServiceForSuggestions::class.java)
            }
            // Nothing is built here; the branch returns whatever the holder exposes through value.
            5 -> TrendsServiceHolder.service.value
            6 -> VideoApiClient.createVideoService()
            else -> CommonVimeoApi.extractVimeoVideoUrls()
        }
    }

    /**
     * Creating these instances is cheap, since the constructor only stores the index; no client is
     * built until one of them is invoked.
     */
    companion object {
        val bilibiliApi = ServiceFactory(0)

        val defaultApi = ServiceFactory(1)

        val pinterestApi = ServiceFactory(2)

        val playeurApi = ServiceFactory(3)

        val suggestionApi = ServiceFactory(4)

        val trendingApi = ServiceFactory(5)

        val fileApi = ServiceFactory(6)

        /**
         * Index 7 reaches the else branch, as would any other index that no branch matches.
         */
        val vimeoApi = ServiceFactory(7)
    }
}
