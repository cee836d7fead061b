/*
 * Serves as the base for the app's screens. On creation it gets the analytics instance and applies
 * the language saved under "language" in the "DownloaderSharedPref" preferences. On each resume
 * outside the splash, language and how-to screens it loads and shows an interstitial, and pause
 * and resume toggle InterstitialManager.isShowing. Subclasses log through logEvent and
 * logScreenView, which depend on onCreate having set the analytics field. showRateDialog shows a
 * star dialog the first time and hands later calls to the Play in-app review through the companion
 * helpers.
 */
package app.handlers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import com.google.firebase.analytics.FirebaseAnalytics
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Locale
import ads.InterstitialManager
import app.download.ui.DialogDismissListener
import app.compare.AppUtils

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.SplashActivity

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set in onCreate. The logging methods read it inside a try, so a call made before onCreate
     * throws, is swallowed and logs nothing.
     */
    lateinit var myFirebaseAnalytics: FirebaseAnalytics
    
    companion object {
        /**
         * Compares the package of the activity that would open a plain http link with this app's
         * package. A null resolution leaves the name null, which TextUtils.equals never matches to
         * the app's non-null package, so the result is false.
         */
        fun isDefaultBrowser(context: Context): Boolean {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com"))
            val resolveInfo = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            var defaultBrowserPackageName: String? = null
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                defaultBrowserPackageName = resolveInfo.activityInfo.packageName
            }
            return TextUtils.equals(context.packageName, defaultBrowserPackageName)
        }

        fun setAppLocale(context: Context, language: String?) {
            val resources = context.resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            // The locale is built from a bare language code, so "hi" gives a locale with that
            // language and no country.
            config.setLocale(Locale((language)))
            // This changes the Resources held by the given context, so strings and layouts loaded
            // from it afterwards use the new language.
            resources.updateConfiguration(config, dm)
        }

        /**
         * Applies a saved language code. "pd" (phone default), an empty code or null applies the
         * device's current language instead.
         */
        fun setLocale(context: Context, language: String?) {
            if (language != null && language.isNotEmpty() && language != "pd") {
                setAppLocale(context, language)
            } else {
                setAppLocale(context, Locale.getDefault().language)
            }
        }

        @JvmStatic fun requestInAppReview(activity: Activity, context: Context?) {
            if (context != null) {
                // Falls back to the given context when it has no application context.
                val appContext = context.applicationContext ?: context
                val manager = ReviewManagerFactory.create(appContext)
                // The review flow starts only when the request succeeded.
                manager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
                }
            }
        }
    }

    /**
     * The bundle maps the event name to itself. A null name returns before anything is sent. The
     * log line records only the name's length, so "open" logs "postAnalytic: 4 ". Every exception,
     * including an unset analytics field, is swallowed.
     */
    fun logEvent(event: String?) {
        try {
            val bundle = Bundle()
            bundle.putString(event, event)
            if (event == null) {
                return
            }
            myFirebaseAnalytics.logEvent(event, bundle)
            val tag = "daatatta"
            val message = "postAnalytic: ${event.length} "
            Log.i(tag, message)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the "screen_view" event with the name under "screen_name". A null name is stored as a
     * null value rather than skipped.
     */
    fun logScreenView(screenName: String?) {
        try {
            val bundle = Bundle()
            bundle.putString("screen_name", screenName)
            myFirebaseAnalytics.logEvent("screen_view", bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Analytics is set right after super.onCreate, so subclasses can log once their own super call
     * returns. A missing language defaults to "", which setLocale treats like "pd" and maps to the
     * device language.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(this)
        myFirebaseAnalytics = firebaseAnalytics
        val sharedPreferences =
            getSharedPreferences("DownloaderSharedPref", 0)
        sharedPreferences.edit()
        val currentLang = sharedPreferences.getString("language", "")
        setLocale(this, currentLang)
    }

    /**
     * The flag stays true from here until the next onResume clears it.
     */
    override fun onPause() {
        super.onPause()
        InterstitialManager.isShowing = true
    }

    override fun onResume() {
        super.onResume()
        InterstitialManager.isShowing = false
        // Every screen except these three tries an interstitial on each resume, including a return
        // from another activity.
        if (this !is SplashActivity && this !is LanguageActivity && this !is HowToUseActivity) {
            val id = resources.getString(R.string.admob_inter_on_time)
            AppUtils.loadAndShowInterstitial(this, id, "inner")
        }
    }

    /**
     * The "showInAppRating" flag is written before the dialog opens, so dismissing without a tap
     * still counts as shown. Example: on a fresh install the flag reads false, so it is set to
     * true and the stars appear. The next call reads true and requests a review only if
     * AppUtils.canRequestReview allows. Preferences and the review use the passed activity, while
     * the dialog is built on this activity.
     */
    fun showRateDialog(activity: Activity, context: Context?, isBottomSheet: Boolean) {
        Log.i("cjdbchs", "rateUsBottomSheet: $isBottomSheet")
        val sharedPreferences = activity.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()

        val showInAppRating = sharedPreferences.getBoolean("showInAppRating", false)
        if (!showInAppRating) {
            edit.putBoolean("showInAppRating", true)
            edit.apply()

            val view = LayoutInflater.from(this).inflate(R.layout.activity_rating, null)
            val alertDialog = AlertDialog.Builder(this).create()
            val window = alertDialog.window
            if (window != null) {
                // ColorDrawable(0) is fully transparent, so only the inflated layout shows.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
            alertDialog.setView(view)
            // The index is the star count less one: the one-star view is 0 and the five-star view 4.
            view.findViewById<ImageView>(R.id.id_7f0a03cf).setOnClickListener(RateDialogClickListener(view, this, alertDialog, 0))
            view.findViewById<ImageView>(R.id.id_7f0a03cb).setOnClickListener(RateDialogClickListener(view, this, alertDialog, 1))
            view.findViewById<ImageView>(R.id.id_7f0a03ce).setOnClickListener(RateDialogClickListener(view, this, alertDialog, 2))
            view.findViewById<ImageView>(R.id.id_7f0a03cc).setOnClickListener(RateDialogClickListener(view, this, alertDialog, 3))
            view.findViewById<ImageView>(R.id.id_7f0a03cd).setOnClickListener(RateDialogClickListener(view, this, alertDialog, 4))
            // "Later" only dismisses the dialog. The flag is already set, so the stars do not come
            // back.
            view.findViewById<ImageView>(R.id.later).setOnClickListener(DialogDismissListener(alertDialog, 19))
            alertDialog.show()
        } else if (AppUtils.canRequestReview(activity)) {
            requestInAppReview(activity, context)
        }
    }
}
