package video.downloader.fastdownloader.download.activities.generateAi.api

import androidx.annotation.Keep
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitClientAiApi {

    private var retrofit: Retrofit? = null
    private var cachedBaseUrl: String? = null

    fun getClient(baseUrl: String): Retrofit {

        // The cached instance is reused while the baseUrl stays the same; a different URL
        // builds a new instance.
        if (retrofit == null || cachedBaseUrl != baseUrl) {
            retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build()
            cachedBaseUrl = baseUrl
        }

        return retrofit!!
    }

}
