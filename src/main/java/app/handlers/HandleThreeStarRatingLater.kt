package app.handlers

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher

suspend fun handleThreeStarRatingLater(dialog:AlertDialog, activity:BaseActivity) {
    // Waits 600 ms, then runs the three-star rating step on the main thread.
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, RateStarsThreeTask(dialog, activity, null))
}
