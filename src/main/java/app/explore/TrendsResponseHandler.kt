/*
 * Shows trends in the eighth list when the response has a body; otherwise it logs a failure and
 * hides the trends view.
 */
package app.explore

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.country.ui.MediaItemAdapter
import retrofit2.Response
import app.handlers.BaseActivity

public fun ExploreVideosFragment.trendsResponseHandler(
    response: Response<ArrayList<TrendsApiResponseItem>?>,
    context: FragmentActivity
) {
    // Throws ClassCastException if the host activity is not a BaseActivity.
    val safeContext: BaseActivity = context as BaseActivity
    // The status code is logged before the body check, so error codes are recorded too.
    safeContext.logEvent("trends_api_code_" + response.code())
    // Retrofit leaves body() null for non-2xx responses, so those take the failure path.
    if (response.body() != null) {
        safeContext.logEvent("trends_api_success")
        val holder = MediaItemAdapter(6, ItemClickHandler(this, 5))
        binding.eighthList.adapter = holder
        val it: ArrayList<TrendsApiResponseItem> = response.body() as ArrayList<TrendsApiResponseItem>
        holder.differ.submitList(it as List<Any>, null)
        return
    }
    safeContext.logEvent("trends_api_failed")
    AppUtils.setViewVisible(view = binding.trends, visible = false)
}
