/*
 * Asks the snap API for a Facebook URL's data and handles the outcome on Main. stopFacebookFetch
 * receives the response when its error flag is false. An error flag, a null response or any thrown
 * failure ends in FacebookStopCoroutine.
 */
package facebook

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnapFacebookFetch(
    private val facebookUrl: String,
    private val pageUrl: String
) {
    suspend fun run() {
        try {
            val apiUrl = video.downloader.fastdownloader.download.api.ApiConstants.snapBaseUrl + "v1/fb?url=$facebookUrl"

            val data = SnapFetchState.apiService.requestSnapFacebook(
                "YOUR_API_KEY",
                pageUrl,
                "Ktor client",
                "api.snapx.info",
                "application/json; charset=utf-8",
                apiUrl
            )

            // data!! turns a null response into an exception, which the catch below sends down the
            // same stop path.
            if (data!!.error) {
                withContext(Dispatchers.Main) {
                    FacebookStopCoroutine()()
                }
            } else {
                withContext(Dispatchers.Main) {
                    stopFacebookFetch(data!!)
                }
            }

        } catch (_: Throwable) {
            withContext(Dispatchers.Main) {
                FacebookStopCoroutine()()
            }
        }
    }
}
