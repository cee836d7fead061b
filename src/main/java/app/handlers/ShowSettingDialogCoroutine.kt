package app.handlers

import app.json.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.SettingActivity

suspend fun showSettingDialogCoroutine(dialog: g_2, activity: SettingActivity) {
    // Waits 600 ms before updating the dialog on the main thread.
    delay(600)
    withContext(Dispatchers.Main) {
        updateSettingDialogCoroutine(dialog, activity)
    }
}
