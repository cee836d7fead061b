package app.handlers

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher

suspend fun delayedLoadTask(
    dialog: AlertDialog,
    activity: BaseActivity
) {
    // Wait 600 ms, then run the two-star rating step on Main.
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, RateStarsTwoTask(dialog, activity, null))
}
