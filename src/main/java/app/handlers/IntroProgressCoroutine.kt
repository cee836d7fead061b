/*
 * Animates IntroActivity's splash progress bar from a suspending loop that has no exit condition
 * of its own and stops only through cancellation.
 */
package app.handlers

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.IntroActivity
import video.downloader.fastdownloader.download.activities.progressSplash

// Advances the intro progress bar every 3 ms and cancels the scope once it reaches 800.
suspend fun intoscr(
    coroutineScope: CoroutineScope,
    self1: IntroActivity
) {
    delay(3L)
    while (true) {
        val progressBar = self1.binding.progressSplash
        progressBar.progress = progressBar.progress + 1
        Log.d("progressbbarrr", "introLoader: ${progressBar.progress}")
        // The check is for equality, so it fires only on the pass that lands exactly on 800; from
        // progress 0 that takes 800 passes of at least 3 ms each, about 2.4 s.
        if (progressBar.progress == 800) {
            coroutineScope.cancel()
        }
        delay(3L)
    }
}
