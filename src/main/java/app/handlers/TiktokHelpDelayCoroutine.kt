/*
 * After a 500 ms suspension, switches to the main dispatcher with plain withContext and calls
 * showTiktokHelpInterstitial there.
 */
package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

suspend fun tiktokHelpDelayCoroutine(activity: TiktokHelpActivity) {
    delay(500)
    withContext(Dispatchers.Main) {
        showTiktokHelpInterstitial(activity)
    }
}
