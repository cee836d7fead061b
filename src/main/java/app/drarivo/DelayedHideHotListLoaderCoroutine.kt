package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then hides the loader on the main thread.
internal suspend fun delayedHideHotListLoader(fragment: DrariVoFragment) {
    delay(400)
    // Only the visibility change is moved to Main. Waiting does not block it.
    withContext(Dispatchers.Main) { hideHotListLoading(fragment) }
}
