package app.render

import android.content.Context
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import facebook.GuestTokenCallback
import facebook.SiteHosts
import facebook.TwitterExtractor

/**
 * Twitter method 1, second step: reads the bearer token from the web client's script, keeps it in
 * TwitterExtractor.mediaId and asks for a guest token, which GuestTokenCallback handles. When
 * the script can't be had or holds no token, the search goes on with the syndication fallback.
 */
class ViewDispatcher(
    private val context: Context,
    private val url: String,
    private val source: Any
) : StringRequestListener {

    override fun onResponse(response: String?) {
        val token = Regex("\"(AAAAAAAAAAAAAAAAAAAAA[^\"]+)\"").find(response ?: "")?.groupValues?.get(1)
        if (token == null) {
            fallback()
            return
        }
        TwitterExtractor.mediaId = token
        val request = AndroidNetworking.post(SiteHosts.twitterApi + "1.1/guest/activate.json")
        request.addHeaders("Authorization", "Bearer $token")
        request.build().enqueue(GuestTokenCallback(context, url, source))
    }

    override fun onError(error: ANError?) {
        Log.i("twitterapi", "main js onError==" + error?.errorDetail)
        fallback()
    }

    private fun fallback() {
        if (!TwitterExtractor.isStopped) {
            TwitterExtractor.isFound = true
            TwitterExtractor.searchTimer?.cancel()
            TwitterExtractor.searchTimer = null
            TwitterExtractor.fetchFromSyndication(context, url, source.toString())
        }
    }
}
