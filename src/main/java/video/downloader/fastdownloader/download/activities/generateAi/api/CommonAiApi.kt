package video.downloader.fastdownloader.download.activities.generateAi.api

import androidx.annotation.Keep

@Keep
object CommonAiApi {

    /** The AI backend: a setting, so that a run or a test can point it at a local server. */
    var BASE_URL = "https://llm.example/v1/"

    /**
     * Builds a new service proxy on each call, on top of the shared Retrofit instance.
     */
    fun extractAiData(): RetrofitServiceAiApi {
        return RetrofitClientAiApi.getClient(BASE_URL).create(RetrofitServiceAiApi::class.java)
    }
}
