package app.chat.summarize

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import video.downloader.fastdownloader.download.api.websiteSummarizer.ApiServiceSummarizer

/**
 * The web summarizer service that WebSummarizeActivity calls through (`summary`). Its address and
 * token are not in the app: they are settings, so a run or a test points them at a local server.
 */
class ApiServiceProvider {
    val service: ApiServiceSummarizer = Retrofit.Builder().baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiServiceSummarizer::class.java)

    companion object {
        @JvmField var BASE_URL = "http://127.0.0.1/"
        @JvmField var idToken = "Token YOUR_SUMMARIZER_TOKEN"
    }
}
