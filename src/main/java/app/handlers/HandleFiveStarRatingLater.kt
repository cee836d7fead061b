/*
 * After a short suspension, passes the dialog and SettingActivity to SettingRateFiveStarsTask,
 * which CoroutineLauncher runs on Dispatchers.Main.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SettingActivity

/**
 * Cancelling the calling coroutine during the delay stops it before the task is built.
 */
suspend fun handleFiveStarRatingLater(dialog:AlertDialog, activity: SettingActivity) {
    // Waits 600 ms, then creates SettingCancelTask on the main thread.
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, SettingRateFiveStarsTask(dialog, activity, null))
}
