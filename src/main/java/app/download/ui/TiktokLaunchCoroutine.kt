/*
 * Runs FinishTiktokTask on the main dispatcher through CoroutineLauncher, suspends for 300 ms,
 * then runs TiktokLoadHome with 2 on the main dispatcher. The delay sits between the two calls.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

class TiktokLaunchCoroutine(private val activity: TiktokActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        CoroutineLauncher.withContext(Dispatchers.Main, FinishTiktokTask(activity, null))

        delay(300)

        CoroutineLauncher.withContext(Dispatchers.Main, TiktokLoadHome(2, null))
    }
}
