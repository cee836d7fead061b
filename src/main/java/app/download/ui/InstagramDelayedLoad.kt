/*
 * Runs InstagramFinish on the main dispatcher, suspends for 300 ms without blocking a thread, then
 * runs OpenInstagramExploreTask with 2 on the main dispatcher. The two steps therefore always
 * happen in that order.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

suspend fun instagramDelayedLoad(activity: InstagramActivity) {
    CoroutineLauncher.withContext(Dispatchers.Main, InstagramFinish(activity, null))
    delay(300)
    CoroutineLauncher.withContext(Dispatchers.Main, OpenInstagramExploreTask(2, null))
}
