/*
 * Suspends 400 ms, then hides the fragment's loading view on the main thread, where view changes
 * must happen.
 */
package app.drarivo

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedHideCoroutine(private val fragment: ShotsItemFragment) {
    suspend fun hideAfterDelay() {
        delay(400L)
        withContext(Dispatchers.Main) {
            fragment.binding.loadingView.visibility = View.GONE
        }
    }
}
