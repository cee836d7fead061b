package app.explore

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import kotlinx.coroutines.delay

/**
 * Shows a loading toast, waits two seconds, then hides the no-internet view,
 * shows the loading shimmer and reloads data for the given country code.
 */
suspend fun showLoadingThenLoad(
    activity: FragmentActivity,
    fragment: ExploreVideosFragment,
    countryCode: String
) {
    Toast.makeText(activity, "Please wait Data is Loading", Toast.LENGTH_LONG).show()
    // delay suspends without blocking the thread. If the coroutine is cancelled during these two
    // seconds, none of the steps below run.
    delay(2000)
    AppUtils.setViewVisible(
        fragment.binding.noInternet,
        false
    )
    AppUtils.setViewVisible(
        fragment.binding.shimmerLoadingMain,
        true
    )
    fragment.binding.shimmerLoadingMain.startShimmer()
    // Views are switched before the reload, so the shimmer is already showing while data loads.
    fragment.onCountrySelected(countryCode, true)
    fragment.loadCountryFlag(countryCode)
}
