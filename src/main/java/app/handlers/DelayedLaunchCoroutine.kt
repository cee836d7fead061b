package app.handlers

import app.json.AlertDialog2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher

// Coroutine: wait 600ms then delegate to RateFiveStarsTask
suspend fun delayedLaunchCoroutine(ref: AlertDialog2, settings: BaseActivity) {
    delay(600L)
    // The rating task touches UI, so it runs on Main whichever dispatcher called this.
    CoroutineLauncher.withContext(Dispatchers.Main, RateFiveStarsTask(ref, settings, null))
}
