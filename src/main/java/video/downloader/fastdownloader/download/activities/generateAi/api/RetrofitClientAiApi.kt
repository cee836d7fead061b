package video.downloader.fastdownloader.download.activities.generateAi.api

import androidx.annotation.Keep
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitClientAiApi {

    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit {

        // Only the first call's baseUrl is used. Later calls return the cached instance whatever
        // URL they pass.
        if (retrofit == null) {
            retrofit = Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build()
        }

        return retrofit!!
    }

}
