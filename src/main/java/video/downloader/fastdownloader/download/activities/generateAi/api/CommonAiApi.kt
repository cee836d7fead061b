package video.downloader.fastdownloader.download.activities.generateAi.api

import androidx.annotation.Keep

@Keep
object CommonAiApi {

    private const val BASE_URL = "https://llm.example/v1/"

    /**
     * Builds a new service proxy on each call, on top of the shared Retrofit instance.
     */
    fun extractAiData(): RetrofitServiceAiApi {
        return RetrofitClientAiApi.getClient(BASE_URL).create(RetrofitServiceAiApi::class.java)
    }
}
