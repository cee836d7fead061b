package appupdate

import android.content.Context
import app.network.NetworkUtils

/**
 * What the splash reads and resets at start: the premium check, which reads the same purchase
 * state as NetworkUtils.isPremium, and whether an app-open ad was shown in this session.
 */
object AppState {
    @JvmField
    var appOpenShown = false

    @JvmStatic
    fun isPremium(context: Context): Boolean = NetworkUtils.isPremium(context)
}
