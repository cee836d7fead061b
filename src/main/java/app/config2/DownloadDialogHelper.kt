/*
 * Keeps the one bottom sheet shown after a download in a shared field, along with a handler and a
 * runnable that can be posted to run 400 ms later. showDownloadCompleteDialog starts a coroutine
 * that looks up the download and hands off to the dialog builder on the main thread. dismissDialog
 * cancels any pending runnable before closing the current sheet. The analytics and ad helpers are
 * called by that builder, and every entry point here swallows its own exceptions.
 */
package app.config2

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.databinding.VideoPlayerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.gms.ads.MobileAds
import android.content.res.Resources
import callbacks.DelayedRunnable
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

object DownloadDialogHelper {
    @JvmField
    var dialog: BottomSheetDialog? = null

    /**
     * Handler() with no Looper binds to the looper of whichever thread first initializes this
     * object, and scheduleDismiss posts to that looper.
     */
    internal val handler = Handler()
    /**
     * scheduleDismiss posts and removes this same instance, so removeCallbacks can find it;
     * replacing the field while a post is pending would leave the old runnable queued.
     */
    internal var dismissRunnable: Runnable = DelayedRunnable(12)
    var isDialogShowing = false

    /**
     * The pending runnable is cancelled before the sheet is dismissed; the dialog field keeps its
     * reference afterward.
     */
    @JvmStatic
    fun dismissDialog() {
        try {
            scheduleDismiss(false)
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Nothing loads when activity is null, and the context argument is not read. The binding's
     * footer and seek views are passed as layout targets, together with the result-dialog ad unit
     * string from resources.
     */
    fun loadNativeAd(context: Context, activity: Activity?, binding: VideoPlayerBinding) {
        Log.i("downloaded", "loadDownloadedNativeAd: ")
        if (activity != null) {
            NativeAdManager(
                activity,
            ).loadNativeAd(
                binding.footer as ConstraintLayout,
                binding.seek as FrameLayout,
                activity.resources.getString(R.string.result_dialog_native1),
                "YOUR_AD_UNIT_ID",
                "result_dialog",
                925,
                EmptyUnitCallback.instance,
                PairIgnoreCallback.instance
            )

        }
    }

    lateinit var myFirebaseAnalytics: FirebaseAnalytics

    /** The screen's height in dp; the sheet's peek height is a share of it. */
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.let { (it.heightPixels / it.density).toInt() }

    /** The sheet shows a native ad, so the ads SDK is started first (a no-op once it runs). */
    fun initializeMobileAds(context: Context) = MobileAds.initialize(context.applicationContext)

    /**
     * displayName serves as the event name and as the bundle's single key and value. For example,
     * "new_after_download_dialog_shown" logs an event of that name with that string stored under
     * itself. The analytics instance is fetched again on every call, so the lateinit field is set
     * only after the first call.
     */
    @JvmStatic
    fun logAnalyticsEvent(context: Context, displayName: String) {
        try {
            myFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString(displayName, displayName)
            myFirebaseAnalytics.logEvent(displayName, bundle)

            Log.i(
                "daatatta",
                "postAnalytic: " + displayName + " < =====>" + displayName.length + " "
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Returns at once; the lookup runs in a new IO scope that nothing holds or cancels. This try
     * catches only failures to launch, not errors inside the coroutine.
     */
    fun showDownloadCompleteDialog(
        context: Context,
        activity: Activity?,
        url: String,
        quality: String
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                HandleDownloadCompleteCoroutine(context, url, quality, activity).run(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With start true, any pending post is removed first, so repeated calls restart the 400 ms
     * delay instead of queueing a second run; with false the call only cancels.
     */
    @JvmStatic
    fun scheduleDismiss(start: Boolean) {
        try {
            if (start) {
                handler.removeCallbacks(dismissRunnable)
                handler.postDelayed(dismissRunnable, 400L)
            } else {
                handler.removeCallbacks(dismissRunnable)
            }
        } catch (e: Exception) {
        }
    }

}
