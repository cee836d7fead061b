package statussaver.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reloads the statuses, then hands over to the main thread
class StatusRefreshCoroutine(
    private val fragment: VideoStatusFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        VideoStatusFragment.loadStatuses(fragment)
        // Loading finishes before switching to the main thread, so the next step sees the filled
        // list.
        withContext(Dispatchers.Main) { ShowFeedQuietCoroutine(fragment)() }
    }
}
