/*
 * Declares the AI backend's single call: a suspending JSON POST that sends a ChatGptRequest and
 * decodes the reply as ChatGptData.
 */
package video.downloader.fastdownloader.download.activities.generateAi.api

import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatGptData
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatGptRequest

@Keep
interface RetrofitServiceAiApi {

    /**
     * Relative path, resolved against the client's base URL.
     */
    @POST("chat/completions")
    @Headers("Content-Type: application/json")
    suspend fun getChat(@Body chatGptRequest: ChatGptRequest): ChatGptData?

}
