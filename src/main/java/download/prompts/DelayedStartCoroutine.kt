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
        // Suspends without blocking the thread. Cancelling during these 400 ms means
        // BookmarkCoroutine never runs.
        delay(400L)
        // Runs BookmarkCoroutine on the main thread, as UI work requires.
        withContext(Dispatchers.Main, BookmarkCoroutine(host))
    }
}
