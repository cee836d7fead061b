/*
 * Waits 50 milliseconds without blocking the thread, then asks the splash activity to open its
 * next screen.
 */
package app.handlers

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.SplashActivity

suspend fun splashDelayCoroutine(activity: SplashActivity) {
    delay(50L)
    activity.openNextScreen()
}
