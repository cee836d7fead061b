package download.prompts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspendable coroutine that waits 400 ms, then continues on the main dispatcher.
 */
internal class DelayedStartCoroutine(
    private val host: HotItemFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends without blocking the thread. Cancelling during these 400 ms leaves the
        // play/pause overlay shown.
        delay(400L)
        // Hides the overlay on the main thread, as UI work requires.
        withContext(Dispatchers.Main) { host.binding.overlay.visibility = android.view.View.GONE }
    }
}
