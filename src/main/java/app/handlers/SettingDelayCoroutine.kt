/*
 * Waits 600 ms, then has CoroutineLauncher run SettingRateThreeStarsTask on Dispatchers.Main with
 * the dialog, the activity and a null last argument.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun settingDelayCoroutine(ref: AlertDialog, activity: SettingActivity) {
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, SettingRateThreeStarsTask(ref, activity, null))
}
