package app.handlers

import app.json.AlertDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher

suspend fun handleThreeStarRatingLater(dialog:AlertDialog2, activity:BaseActivity) {
    // Waits 600 ms, then runs the three-star rating step on the main thread.
    delay(600)
    CoroutineLauncher.withContext(Dispatchers.Main, RateStarsThreeTask(dialog, activity, null))
}
