/*
 * Follows the same flow as the Facebook fetch, but against the Instagram endpoint. A status_code
 * of 0 is the only case handed to stopInstagramFetch. Any other code, a null response or any
 * throwable ends in InstagramStopCoroutine on Main.
 */
package facebook

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SnapInstagramFetch(
    private val instagramUrl: String,
    private val pageUrl: String
) {
    suspend fun run() {
        try {
            val apiUrl = video.downloader.fastdownloader.download.api.ApiConstants.snapBaseUrl + "v1/instagram?url=$instagramUrl"

            val response = SnapFetchState.apiService.requestSnapInstagram(
                "YOUR_API_KEY",
                pageUrl,
                "Ktor client",
                "api.snapx.info",
                "application/json; charset=utf-8",
                apiUrl
            )

            if (response!!.status_code != 0) {
                withContext(Dispatchers.Main) {
                    InstagramStopCoroutine()()
                }
            } else {
                withContext(Dispatchers.Main) {
                    stopInstagramFetch(response!!)
                }
            }
        } catch (_: Throwable) {
            // Catching Throwable means errors as well as exceptions, including the null check
            // above, end here.
            withContext(Dispatchers.Main) {
                InstagramStopCoroutine()()
            }
        }
    }
}
