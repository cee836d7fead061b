package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then hides the loader on the main thread.
internal suspend fun delayedHideVideoLoader(fragment: DrariVoFragment) {
    delay(400)
    // The delay runs on the caller's dispatcher. Only the view update switches to Main.
    withContext(Dispatchers.Main) { hideVideoLoading(fragment) }
}
