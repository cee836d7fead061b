package app.download.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

suspend fun instagramDelayedLoad(activity: InstagramActivity) {
    withContext(Dispatchers.Main) { InstagramFinish(activity) }
    // Suspends 300 ms between the two main-thread steps without blocking that thread.
    delay(300)
    withContext(Dispatchers.Main) { OpenInstagramExploreTask() }
}
