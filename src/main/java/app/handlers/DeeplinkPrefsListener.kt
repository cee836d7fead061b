/*
 * Watches shared preferences for the "deeplink" key and flags the splash activity's deferred
 * premium link when the stored value contains "isInAppComp=true", ignoring case.
 */
package app.handlers

import android.content.SharedPreferences
import android.util.Log
import video.downloader.fastdownloader.download.activities.SplashActivity

class DeeplinkPrefsListener(
    private val activity: SplashActivity
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if ("deeplink" == key) {
            val result = sharedPreferences.getString(key, null)
            Log.i("DEEPLINK_LISTENER", "retrieved: $result")
            // A removed key reads as null and leaves the flag as it was.
            if (result != null) {
                activity.isDeferredPremiumLink = result.contains("isInAppComp=true", true)
            }
        }
    }
}
