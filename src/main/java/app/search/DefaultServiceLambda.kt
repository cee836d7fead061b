/*
 * Wraps the Dailymotion service lookup in a no-argument function returning Any. Index 1 and every
 * other index call the same ApiClient factory.
 */
package app.search

import video.downloader.fastdownloader.download.api.ApiClient

class DefaultServiceLambda(val index: Int) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            1 -> ApiClient.dailymotionService()
            else -> ApiClient.dailymotionService()
        }
    }

    companion object {
        val DEFAULT_SERVICE = DefaultServiceLambda(0)
        val ALT_SERVICE = DefaultServiceLambda(1)
    }
}
