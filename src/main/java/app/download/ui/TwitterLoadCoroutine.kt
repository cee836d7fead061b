package app.download.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

suspend fun twitterLoadCoroutine(activity: TwitterActivity) {
    withContext(Dispatchers.Main) {
        finishTwitterTaskB(activity)
    }
    // This suspends for 300 ms between the two main-thread steps without blocking a thread.
    delay(300)
    withContext(Dispatchers.Main) {
        openTwitterFeedTask()
    }
}
