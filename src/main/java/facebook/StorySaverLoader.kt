/*
 * Fetches Instagram story data for a page URL through a lazily created API service on an IO
 * coroutine. An empty result or any thrown error ends in dismissAndFinish on the main thread,
 * while a non-empty result goes to dismissAndSendStory. videoListener must be assigned before
 * foundListenerInstagramStory is read.
 */
package facebook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import video.downloader.fastdownloader.download.api.storySaverIG.ApiServiceStorySaverIG

object StorySaverLoader {

    /**
     * Set back to true at the start of every fetch.
     */
    var fetchEnabled = true
    private val apiService: ApiServiceStorySaverIG by lazy { ApiServiceProvider.storySaverService }
    lateinit var videoListener: StorySaverListener
    /**
     * Reads videoListener, so it throws if that property is still unassigned.
     */
    val foundListenerInstagramStory: StorySaverListener get() = videoListener

    fun startStorySaverFetch(pageUrl: String) {
        fetchEnabled = true

        CoroutineScope(Dispatchers.IO).launch {
        	try {
                val apiEvent = apiService.requestStorySaverIG(pageUrl, "okhttp/4.11.0")
                if (apiEvent.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        dismissAndFinish()
                    }
                }else{
                    withContext(Dispatchers.Main) {
                        dismissAndSendStory(apiEvent)
                    }
                }
            } catch (e: Throwable) {
                    // A failed request is logged and then handled the same way as an empty
                    // response.
                    Logger.logException(e, StringBuilder("exception Instagram: "), "StorySaverFetcher")
                    withContext(Dispatchers.Main) {
                        dismissAndFinish()
                    }
            }
        }
    }

}
