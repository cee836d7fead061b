package app.handlers

import app.json.AlertDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedLoadTask(
    dialog: AlertDialog2,
    activity: BaseActivity
) {
    // Wait 600 ms, then hand the dialog to the focus listener on Main.
    delay(600)
    withContext(Dispatchers.Main) {
        EditTextFocusListener(dialog, activity)
    }
}
