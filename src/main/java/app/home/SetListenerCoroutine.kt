/*
 * Starts Instagram extraction for the URL and installs a VideoFetchCallback to receive the result.
 * It does nothing when the fragment has no activity.
 */
package app.home

import facebook.InstagramExtractor

class SetListenerCoroutine(
    private val fragment: BrowserFragment,
    private val url: String
) {


    suspend fun run() {
        fragment.activity?.let {
            InstagramExtractor.startExtraction(it, url, true)
            InstagramExtractor.foundListener = VideoFetchCallback(fragment, url, it)
        }
    }
}
