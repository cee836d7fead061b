/*
 * Fetches a client-credentials token and stores it as the shared access token. It then calls a
 * token initialiser on the main dispatcher: initTokenOnStart after success, initTokenOnResume
 * after any failure.
 */
package app.explore

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.api.ApiConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.ApiClient

suspend fun CoroutineScope.oauthTokenFetcher(activity: FragmentActivity) {
    try {
        val dailymotionAuthApi = ApiClient.dailymotionService()
        val getOauthToken = dailymotionAuthApi.getOauthToken(
            "YOUR_DAILYMOTION_CLIENT_ID",
            "YOUR_DAILYMOTION_CLIENT_SECRET",
            "client_credentials",
            "username",
            "password"
        )

        // Type and token are joined by a space, e.g. Bearer and abc give "Bearer abc", the value
        // that later API calls pass along.
        ApiConstants.accessToken =
            "${getOauthToken.token_type} ${getOauthToken.access_token}"

        withContext(Dispatchers.Main) {
            initTokenOnStart(activity)
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            initTokenOnResume(activity)
        }
    }
}
