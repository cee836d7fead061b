package app.handlers

import app.json.AlertDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun  DelayedTiktokCoroutine(dialog:AlertDialog2, activity:BaseActivity) {
    // Waits 600 ms, then creates RateFourStarsTask on the main thread.
    delay(600)
    withContext(Dispatchers.Main){
        RateFourStarsTask(dialog, activity)
    }
}
