/*
 * Puts the explore screen into its loading state: shows a long toast, waits two seconds, then
 * shows the shimmer placeholder and hides the main content. It then reads the saved region code,
 * falling back to "pk" when none is stored, and hands it to the fragment's country selection and
 * flag loading before starting the refresh icon's rotation.
 */
package app.explore

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils.setViewVisible
import app.compare.AppUtils.startRotateAnimation
import kotlinx.coroutines.delay

internal suspend fun ExploreVideosFragment.loadExploreDataCoroutine(context: FragmentActivity, self: ExploreVideosFragment) {
    Toast.makeText(context, "Please wait Data is Loading", Toast.LENGTH_LONG).show()
    delay(2000)

    binding.shimmerLoadingMain.apply {
        setViewVisible(true)
        startShimmer()
    }
    // The main content stays hidden while the shimmer runs.
    binding.constraintMain.setViewVisible(false)

    // Region comes from the preference helper when present, otherwise straight from shared preferences
    val regionPrefs = prefs
    val savedRegion = if (regionPrefs != null) {
        regionPrefs.getString("regionDailymotionCode") ?: "pk"
    } else {
        val sharedPreferences = requireActivity().getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        sharedPreferences.edit()
        sharedPreferences.getString("regionDailymotionCode", null) ?: "pk"
    }
    self.onCountrySelected(savedRegion, true)
    self.loadCountryFlag(savedRegion)
    binding.ivRefresh.startRotateAnimation()
}
