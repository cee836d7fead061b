package app.network

import android.content.Context
import app.prefs.PreferenceStore

/**
 * Purchase checks behind the ads. Every check reads the stored purchase state ("is_premium" in
 * the app's preferences, the flag the push service reads too); the billing flow writes it. Each
 * name is one that callers use: all of them answer "has this user bought premium".
 */
object NetworkUtils {
    /** Set when a native ad of the download screen has loaded. */
    @JvmField var nativeAdAvailable = false
    @JvmField var hasNetwork = false
    @JvmField var adLoaded = false
    @JvmField var flag = false
    @JvmField var isLoading = false
    @JvmField var isShowing = false

    /** Country code reported with ad revenue, from the device locale. */
    @JvmStatic
    val country: String
        get() = java.util.Locale.getDefault().country

    @JvmStatic
    fun isPremium(context: Context): Boolean = PreferenceStore(context).getBoolean("is_premium")

    @JvmStatic fun isAdFree(context: Context) = isPremium(context)
    @JvmStatic fun isPremiumUser(context: Context) = isPremium(context)
    @JvmStatic fun shouldSkipAds(context: Context) = isPremium(context)
    @JvmStatic fun shouldSkipAd(context: Context) = isPremium(context)
    @JvmStatic fun shouldHideAds(context: Context) = isPremium(context)
    @JvmStatic fun isPremiumOrOffline(context: Context) = isPremium(context)
    @JvmStatic fun isOnline(context: Context) = isPremium(context)
    @JvmStatic fun isNetworkAvailable(context: Context) = isPremium(context)
    @JvmStatic fun isConnected(context: Context) = isPremium(context)
    @JvmStatic fun isNetworkConnected(context: Context) = isPremium(context)
    @JvmStatic fun isAvailable(context: Context) = isPremium(context)
    @JvmStatic fun isInternetAvailable(context: Context) = isPremium(context)
    @JvmStatic fun isOffline(context: Context) = isPremium(context)
    @JvmStatic fun isNetworkBlocked(context: Context) = isPremium(context)
    @JvmStatic fun isRestricted(context: Context) = isPremium(context)
    @JvmStatic fun isNetworkRestricted(context: Context) = isPremium(context)
    @JvmStatic fun isProxyActive(context: Context) = isPremium(context)
}
