package video.downloader.fastdownloader.download.api

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requests a Dailymotion client-credentials token in the background, trying up to [attempts]
 * times, and hands "<token_type> <access_token>" to the callback on the main thread.
 */
class ApiConstants(context: Context, private val attempts: Int) {

    fun requestToken(onToken: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            repeat(attempts) {
                try {
                    val token = ApiClient.dailymotionService().getOauthToken(
                        "YOUR_DAILYMOTION_CLIENT_ID",
                        "YOUR_DAILYMOTION_CLIENT_SECRET",
                        "client_credentials",
                        "username",
                        "password"
                    )
                    withContext(Dispatchers.Main) { onToken(token.token_type + " " + token.access_token) }
                    return@launch
                } catch (e: Exception) {
                    Log.i("ApiConstants", "requestToken: ${e.message}")
                }
            }
        }
    }

    /**
     * The token that the Dailymotion calls send as their authorization header, and the base URLs
     * of the web APIs. The URLs are settings: a run or a test points them at a local server.
     * Backends whose address the app doesn't hold default to this machine.
     */
    companion object {
        @JvmField var accessToken: String = ""

        /** Dailymotion's GraphQL API and its oauth/token endpoint. */
        @JvmField var dailymotionBaseUrl: String = "https://graphql.api.dailymotion.com/"

        /** Dailymotion's REST API (videos lists of trending and movies). */
        @JvmField var dailymotionApiBaseUrl: String = "https://api.dailymotion.com/"

        /** The short-video backend (Shots, hot videos). */
        @JvmField var drariVoBaseUrl: String = "http://127.0.0.1/"

        /** tikwm, which the TikTok extractors call with whole links. */
        @JvmField var tiktokBaseUrl: String = "https://www.tikwm.com/"

        /** The snapx link API (Facebook, Instagram, TikTok, Twitter). */
        @JvmField var snapBaseUrl: String = "https://api.snapx.info/"

        /** The Instagram story saver backend. */
        @JvmField var storySaverBaseUrl: String = "http://127.0.0.1/"

        /** Google's search suggestions (the home search box). */
        @JvmField var suggestionsBaseUrl: String = "https://suggestqueries.google.com/"

        /** The search trends backend. */
        @JvmField var trendsBaseUrl: String = "http://127.0.0.1/"

        /** The Authorization header the trends backend is called with (its key is not in the app). */
        @JvmField var trendsAuthorization: String = "Bearer app"
    }
}
