package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then hides the loader on the main thread.
internal suspend fun delayedHideFeedLoader(fragment: DrariVoFragment) {
    delay(400)
    // The 400 ms wait happens before switching, then the loader is hidden on Main.
    withContext(Dispatchers.Main) { hideFeedLoading(fragment) }
}
