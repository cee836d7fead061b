package app.handlers

import app.json.AlertDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedDownloadCoroutine(dialog:AlertDialog2, activity:BaseActivity) {
    // Waits 600 ms, then creates ButtonClickListener on the main thread.
    delay(600)
    withContext(Dispatchers.Main) {
       ButtonClickListener(dialog, activity)
    }
}
