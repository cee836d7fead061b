/*
 * Fetches trends for the region with a timeWindow of "24", then passes the Retrofit response to
 * trendsResponseHandler on the main thread. Any throwable is logged and routed to
 * trendsFailureHandler on Main.
 */
package app.explore

import android.util.Log
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

public suspend fun ExploreVideosFragment.trendsDataLoader(countryCode: String, context: FragmentActivity) {
    try {
        val response: Response<ArrayList<TrendsApiResponseItem>?> = dailymotionApiAlt.fetchTrends(
            region = countryCode,
            timeWindow = "24"
        )
        withContext(Dispatchers.Main) {
            trendsResponseHandler(response, context)
        }
    } catch (e: Throwable) {
        Log.e(TAG, "trendsData exception: " + e.message)
        withContext(Dispatchers.Main) {
            trendsFailureHandler(context)
        }
    }
}
