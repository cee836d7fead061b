/*
 * Waits 600 ms in the calling coroutine, then runs SettingRateOneTask for the given dialog and
 * settings activity on the main dispatcher through CoroutineLauncher.
 */
package app.handlers

import app.coroutine.CoroutineLauncher
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun delayedSettingsTask(
    dialog: AlertDialog,
    activity: SettingActivity
) {
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, SettingRateOneTask(dialog, activity, null))
}
