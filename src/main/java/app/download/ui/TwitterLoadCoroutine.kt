/*
 * Runs FinishTwitterTaskB on the main dispatcher, waits 300 ms without blocking a thread, then
 * runs OpenTwitterFeedTask with code 2 there.
 */
package app.download.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

suspend fun twitterLoadCoroutine(activity: TwitterActivity) {
    CoroutineLauncher.withContext(Dispatchers.Main, FinishTwitterTaskB(activity, null))
    delay(300)
    CoroutineLauncher.withContext(Dispatchers.Main, OpenTwitterFeedTask(2, null))
}
