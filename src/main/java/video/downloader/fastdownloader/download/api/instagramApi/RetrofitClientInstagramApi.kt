/*
 * Lazily builds one Retrofit instance with a lenient Gson converter and hands that same instance
 * to every caller.
 */
package video.downloader.fastdownloader.download.api.instagramApi

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitClientInstagramApi {

    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String): Retrofit {
        val gson: Gson = GsonBuilder()
            .setLenient()
            .create()
        // Only the first baseUrl is used. Later calls get the cached instance whatever URL they
        // pass.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit!!
    }

}
