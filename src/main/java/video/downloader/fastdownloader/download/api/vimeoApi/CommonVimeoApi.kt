/*
 * On first use, builds a Gson-backed Retrofit client with 40-second connect, read and write
 * timeouts and stores it in the shared RetrofitHolder. It then creates the Vimeo service interface
 * from that stored client.
 */
package video.downloader.fastdownloader.download.api.vimeoApi

import androidx.annotation.Keep
import app.config2.AppConfig
import video.downloader.fastdownloader.download.api.RetrofitHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Keep
object CommonVimeoApi {
    private val apiBaseUrl = AppConfig.vimeoApiBaseUrl

    fun extractVimeoVideoUrls(): RetrofitServiceForVimeoApi {
        // Only a caller that finds the holder empty applies this base URL and client; a Retrofit
        // that other code already stored there is reused as it is.
        if (RetrofitHolder.retrofit == null) {
            val client = OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .build()

            RetrofitHolder.retrofit = Retrofit.Builder().baseUrl(apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
        }
        return RetrofitHolder.retrofit!!.create(RetrofitServiceForVimeoApi::class.java)
    }
}
