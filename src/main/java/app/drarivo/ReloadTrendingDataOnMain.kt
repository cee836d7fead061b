/*
 * Runs reloadTrendingData on the main dispatcher, so it can be called from any dispatcher.
 */
package app.drarivo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadTrendingDataOnMain(fragment: ShotsForYouFragment) {
    withContext(Dispatchers.Main) {
        reloadTrendingData(fragment)
    }
}
