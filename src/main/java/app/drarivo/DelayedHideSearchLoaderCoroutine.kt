package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then hides the loader on the main thread.
internal suspend fun delayedHideSearchLoader(fragment: DrariVoFragment) {
    delay(400)
    // The wait runs on the caller's dispatcher. The view change runs on Main.
    withContext(Dispatchers.Main) { hideSearchLoading(fragment) }
}
