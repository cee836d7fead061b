/*
 * Pauses 600 ms, then runs SettingRateFourStarsTask through CoroutineLauncher on Dispatchers.Main;
 * it differs from settingDelayCoroutine only in the task it hands over.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun settingDelayedCoroutine(ref: AlertDialog, activity: SettingActivity) {
    delay(600L)
    CoroutineLauncher.withContext(Dispatchers.Main, SettingRateFourStarsTask(ref, activity, null))
}
