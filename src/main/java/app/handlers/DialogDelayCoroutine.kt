package app.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import androidx.appcompat.app.AlertDialog

/**
 * Waits 600 ms after a rating click, then runs RateStarsOneTask on the main thread.
 */
class DialogDelayCoroutine(
    private val dialog: AlertDialog,
    private val activity: BaseActivity
) {
    suspend operator fun invoke() {
        // If the launching scope is cancelled within 600 ms, RateStarsOneTask never runs.
        delay(600)
        CoroutineLauncher.withContext(Dispatchers.Main, RateStarsOneTask(dialog, activity, null))
    }
}
