/*
 * Runs CreateImageVideoJob for the fragment and video URL on the main dispatcher, suspending the
 * caller until invokeSuspend returns.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrapeLaunchCoroutine(
    private val browserFragment: BrowserFragment,
    private val videoUrl: String
) : SuspendFun {

    override suspend fun run() {
        withContext(
            Dispatchers.Main
        ) { CreateImageVideoJob(browserFragment, videoUrl, null).invokeSuspend(Unit) }
    }
}
