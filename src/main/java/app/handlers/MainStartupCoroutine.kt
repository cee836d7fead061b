/*
 * Runs MainActivity's startup work in a fixed order. On Android 13 and up it first asks for
 * notification permission if that is missing. It then preloads the exit native ad when the device
 * is online and ads are allowed. Last, it starts loading the exit interstitial whatever those
 * checks returned. The native ad's load state lives in the shared NativeAdManager fields, which
 * keep a second call from starting another load.
 */
package app.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.nabinbhandari.android.permissions.Permissions

import ad.applovin.loaders.AdInitCallback
import ad.applovin.loaders.NativeAdPreloadListener
import ad.applovin.loaders.NativeAdManager
import app.config2.FlagNotifyingListener
import app.network.NetworkUtils
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun MainActivity.MainStartupCoroutine() {
    // notification permission
    if (Build.VERSION.SDK_INT >= 33) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The result callback does nothing, so a refusal does not change the rest of startup.
            val onPermissionResult: (Boolean) -> Unit = {}
            if (Build.VERSION.SDK_INT >= 33) {
                val options = Permissions.Options()
                options.setRationaleDialogTitle("Permission required")
                options.setSettingsDialogTitle("Permission required")
                options.setSettingsDialogMessage(getString(R.string.notification_permission_message))
                Permissions.check(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    getString(R.string.notification_permission_message),
                    options,
                    FlagNotifyingListener(2, onPermissionResult)
                )
            } else {
                onPermissionResult.invoke(true)
            }
        }
    }

    if (!NetworkUtils.isOffline(this) && AppUtils.canShowAds(this)) {
        if (NativeAdManager.exitAd == null && !NativeAdManager.exitLoading) {
            Log.i("native_manager_ad_log", "loadNativeAd: Loading Native Ad with ID: YOUR_EXIT_NATIVE_AD_UNIT_ID for screen name: exit"
            )
            // exitLoading is set before the loader exists, so a repeated call sees a load in
            // progress and takes the else branch.
            NativeAdManager.exitLoading = true
            val loader = MaxNativeAdLoader("YOUR_EXIT_NATIVE_AD_UNIT_ID", this)
            NativeAdManager.exitLoader = loader
            // Revenue and load listeners are both attached before loadAd, which loads into
            // NativeAdManager.exitView.
            loader.setRevenueListener(AdInitCallback(this, 0))
            NativeAdManager.exitLoader?.setNativeAdListener(NativeAdPreloadListener(this, 0))
            NativeAdManager.exitLoader?.loadAd(NativeAdManager.exitView)
        } else {
            Log.i("native_manager_ad_log", "PreLoadNative: Native ad is already loaded or loading")
        }
    } else {
        Log.i("native_manager_ad_log", "premium or no internet")
    }

    // load interstitial
    val id = resources.getString(R.string.exit_interstitial)
    // Unlike the native ad, this call is not guarded by the offline or canShowAds checks above.
    AppUtils.loadExitInterstitialAd(this, id)
}
