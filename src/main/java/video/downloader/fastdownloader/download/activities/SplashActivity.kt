/*
 * Runs the app's launch screen: it inflates and checks its layout, resets first-run and per-launch
 * flags, stores ad unit keys, starts a Play update check, publishes two launcher shortcuts and
 * schedules reminder alarms. For devices in a listed set of time zones it requests consent first;
 * otherwise, or when that request fails, it goes straight to startCountdown, which stores a timer
 * in splashTimer. The lifecycle methods share splashTimer and paused: onPause cancels the timer
 * and onResume restarts it. continueFromSplash clears that timer and then opens the premium
 * screen, hands off to SplashStarter when an interstitial is ready or loading, or calls
 * openNextScreen. openNextScreen picks the next activity from WebView availability, AppConfig
 * modes and saved preferences.
 */
package video.downloader.fastdownloader.download.activities

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.download.list.DialogShowListener
import ads.InterstitialManager
import ad.applovin.loaders.InterstitialAds
import androidx.work.WorkManager
import app.config2.AppConfig
import app.compare.AppUtils
import app.config2.ConsentDismissListener
import app.config2.ConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.databinding.ButtonBarBinding
import app.handlers.BaseActivity
import app.handlers.DialogButtonListener
import app.handlers.DeeplinkPrefsListener
import app.handlers.SplashActionLambda
import app.handlers.scheduleReminderAlarms
import app.handlers.SplashStarter
import app.model.CardBinding
import app.prefs.PreferenceStore
import app.dialog.BottomDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import app.callbacks.DispatchLambda
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import facebook.FetchTimeoutTimer
import appupdate.AppState
import video.downloader.fastdownloader.download.R
import java.util.ArrayList
import java.util.TimeZone

class SplashActivity : BaseActivity() {

    /**
     * Assigned once in onCreate before setContentView; being lateinit, any read before onCreate
     * throws.
     */
    lateinit var binding: CardBinding
    /**
     * Holds the timer returned by FetchTimeoutTimer.start(); it is cancelled in onPause, onDestroy
     * and continueFromSplash, and set to null in the last two so later lifecycle calls do nothing.
     */
    var splashTimer: CountDownTimer? = null
    /**
     * Set in onPause and cleared in onResume, so the timer is restarted only after a real pause.
     */
    var paused: Boolean = false
    /**
     * Read only in continueFromSplash; when true it opens PremiumActivity without checking any ad
     * state.
     */
    var isDeferredPremiumLink: Boolean = false
    /**
     * Created in onCreate; onStart registers prefsChangeListener on it and onStop unregisters it,
     * so the listener is only attached while the activity is visible.
     */
    var deferredDeeplinkPrefs: SharedPreferences? = null
    var prefsChangeListener: DeeplinkPrefsListener? = null
    private val preferenceStore: PreferenceStore by lazy { PreferenceStore(this) }

    /**
     * Handles the result of the update flow launched with request code 1000; other request codes
     * pass through untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            // Not RESULT_OK: show the dialog; otherwise restart the splash screen
            if (resultCode != -1) {
                // Each required child is looked up in turn, and missingId is moved to the next ID
                // before each lookup, so the exception below names the first view that was absent.
                val view = LayoutInflater.from(this).inflate(R.layout.dialog_update_failed, null, false)
                var missingId = 2131362502
                val button = ViewBindings.findChildViewById(view, 2131362502) as AppCompatButton?
                if (button != null) {
                    missingId = R.id.closeView
                    val closeView = ViewBindings.findChildViewById(view, R.id.closeView) as ImageView?
                    if (closeView != null) {
                        missingId = 2131363344
                        // This third view is only checked for presence; it is not passed to
                        // ButtonBarBinding.
                        if ((ViewBindings.findChildViewById(view, 2131363344) as ImageView?) != null) {
                            val layout = view as ConstraintLayout
                            val dialogBinding = ButtonBarBinding(layout, button, closeView)
                            val dialog = BottomDialog(this, R.style.BottomSheetUpdateDialogTheme)
                            // Not cancelable, so back presses and outside touches do not dismiss
                            // the dialog.
                            dialog.setCancelable(false)
                            dialog.setContentView(layout)
                            button.setOnClickListener(DialogButtonListener(dialog, this, 0))
                            closeView.setOnClickListener(DialogButtonListener(dialog, this, 1))
                            dialog.setOnShowListener(DialogShowListener(dialogBinding, dialog, 3))
                            dialog.show()
                            // Returning here skips the self-restart below, so a failed update
                            // leaves this splash running under the dialog.
                            return
                        }
                    }
                }
                // Reached only when one of the three lookups returned null; missingId then holds
                // that view's ID.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // On RESULT_OK the splash starts a fresh copy of itself with fixed intent flags and
            // finishes this one; any exception while doing so is ignored.
            try {
                val intent = Intent(this, SplashActivity::class.java)
                intent.flags = 335544320
                startActivity(intent)
                finish()
            } catch (unused: Exception) {
            }
        }
    }

    /**
     * CountDownTimer.start() counts from the full duration again, so a 30000 ms timeout paused
     * after 10 s runs another full 30 s after resuming.
     */
    override fun onResume() {
        super.onResume()
        logEvent("splashActivityOnResume")
        if (paused) {
            paused = false
            splashTimer?.start()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // The safe call skips registration when the prefs could not be opened in onCreate; any
            // exception is swallowed.
            deferredDeeplinkPrefs?.registerOnSharedPreferenceChangeListener(prefsChangeListener)
        } catch (unused: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            deferredDeeplinkPrefs?.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
            // Cleared after unregistering; the field is not rebuilt in onStart.
            prefsChangeListener = null
        } catch (unused: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        logEvent("splashActivityOnPause")
        paused = true
        // Cancelling rather than letting the timer run keeps the splash from moving on while it is
        // not in the foreground.
        splashTimer?.cancel()
    }

    /**
     * Asks Play for update info. The application context is preferred over the activity so the
     * manager does not retain the activity. Only a success listener is attached, so a failed check
     * does nothing further. When an immediate update is available the flow starts, and its result
     * comes back to onActivityResult with request code 1000.
     */
    fun checkForAppUpdate() {
        val updateManager = AppUpdateManagerFactory.create(applicationContext ?: this)
        updateManager.appUpdateInfo.addOnSuccessListener { info -> DispatchLambda(24, updateManager, this).invoke(info) }
    }

    /**
     * Returns the lazily created store; the first call builds it with this activity as context.
     */
    fun getSettings(): PreferenceStore {
        return preferenceStore
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Cancels and nulls the timer first so it cannot fire again and a later onResume has
         * nothing to restart.
         */
        fun continueFromSplash(splashActivity: SplashActivity) {
            splashActivity.splashTimer?.cancel()
            splashActivity.splashTimer = null
            Log.i("DEEPLINK_LISTENER", "isDeferredLinkToMovePremium: ${splashActivity.isDeferredPremiumLink}")

            val isDeferredPremium = splashActivity.isDeferredPremiumLink

            // A deferred premium link opens PremiumActivity with "isFromSplashDeferredLink" set
            // and finishes the splash; the false result stops the ad checks below.
            val shouldOpenNextScreen: Boolean = when (isDeferredPremium) {
                true -> { //If deep link to open premium screen, dont wait for interstitial ad to be loaded
                    val intent = Intent(splashActivity, PremiumActivity::class.java)
                    intent.putExtra("isFromSplashDeferredLink", true)
                    splashActivity.startActivity(intent)
                    splashActivity.finish()
                    false
                }
                else -> true
            }
            if (!shouldOpenNextScreen) return

            // Offline devices skip every ad check and go straight to the next screen.
            if (!AppConfig.isOnline(splashActivity)) {
                splashActivity.openNextScreen()
                return
            }

            // An ad counts as available when it is loaded or still loading. On the AdMob path that
            // means splashAd is non-null or loading is set.
            val isAdLoaded: Boolean = when (AppConfig.useAdmob) {
                true -> {
                    if (InterstitialManager.splashAd != null
                            || InterstitialManager.loading) {
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    // Because && binds tighter than ||, this is (preloadedAd non-null and ready)
                    // or isLoadingInterstitial; for example, a null preloadedAd with
                    // isLoadingInterstitial true still gives true.
                    if (InterstitialAds.preloadedAd != null
                            && InterstitialAds.preloadedAd!!.isReady
                            && InterstitialAds.preloadedAd != null
                            || InterstitialAds.isLoadingInterstitial) {
                        true
                    } else {
                        false
                    }
                }
            }

            // With no ad loaded or loading, navigation happens at once instead of through
            // SplashStarter.
            if (!isAdLoaded) {
                splashActivity.openNextScreen()
                return
            }
            // Otherwise SplashStarter is run in a coroutine on the main dispatcher; the splash is
            // neither finished nor navigated from here.
            CoroutineLauncher.scope(Dispatchers.Main).launch { SplashStarter(splashActivity).invoke(this) }
        }
    }

    /** Runs once the consent form is dismissed, or was not needed: the countdown starts. */
    fun onConsentGatheringComplete() {
        startCountdown()
    }

    /**
     * Also called directly from onCreate and from the consent failure listener, so each consent
     * outcome reaches this method by some path.
     */
    fun startCountdown() {
        SplashActionLambda(this, 0).invoke()
        val hasProSubscription = AppState.isPremium(this)
        // Premium users and offline devices get 4000 ms, since no ad needs loading; an online free
        // user gets 30000 ms.
        val loadTimeout = if (hasProSubscription || !AppConfig.isOnline(this)) {
            4000L
        } else {
            30000L
        }
        val fetchTimeoutTimer = FetchTimeoutTimer(this, loadTimeout)
        // The started timer is kept so onPause, onDestroy and continueFromSplash can cancel it.
        splashTimer = fetchTimeoutTimer.start()
    }

    /**
     * Every branch starts exactly one activity and then finishes the splash. WebView is treated as
     * usable only if AppUtils reports it installed and CookieManager.getInstance() does not throw.
     */
    fun openNextScreen() {
        when (AppUtils.isWebViewInstalled(this)) {
            true -> {
                val isWebViewEnabled: Boolean = try {
                    CookieManager.getInstance()
                    true
                } catch (unused: Exception) {
                    false
                }

                when (isWebViewEnabled) {
                    true -> {
                        // languageScreenMode 1 shows LanguageActivity until "languageSelected" is
                        // true, 2 always shows it, 3 skips it and applies the intro rules, and any
                        // other value opens MainActivity.
                        when (AppConfig.languageScreenMode) {
                            1 -> {
                                when (getSettings().getBoolean("languageSelected")) {
                                    true -> {
                                        // introScreenMode 1 opens MainActivity when
                                        // "showIntroScreen" is true and HowToUseActivity
                                        // otherwise, 2 always opens HowToUseActivity, and any
                                        // other value opens MainActivity. For example, mode 1 with
                                        // languageSelected true and intro mode 2 ends at
                                        // HowToUseActivity with fromStart true.
                                        when (AppConfig.introScreenMode) {
                                            1 -> {
                                                when (getSettings().getBoolean("showIntroScreen")) {
                                                    true -> {
                                                        val intent = Intent(this, MainActivity::class.java).putExtra("isFromSetting", false)
                                                        startActivity(intent)
                                                        finish()
                                                    }
                                                    else -> {
                                                        val intent = Intent(this, HowToUseActivity::class.java)
                                                                .putExtra("fromStart", true)
                                                        startActivity(intent)
                                                        finish()
                                                    }
                                                }
                                            }
                                            2 -> {
                                                val intent = Intent(this, HowToUseActivity::class.java).putExtra("fromStart", true)
                                                startActivity(intent)
                                                finish()
                                            }
                                            else -> {
                                                val intent = Intent(this, MainActivity::class.java).putExtra("isFromSetting", false)
                                                startActivity(intent)
                                                finish()
                                            }
                                        }

                                    }
                                    else -> {
                                        val intent = Intent(this, LanguageActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }
                            2 -> {
                                val intent = Intent(this, LanguageActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                            3 -> {
                                // Applies the same intro rules as the branch under mode 1, without
                                // checking "languageSelected".
                                when (AppConfig.introScreenMode) {
                                    1 -> {
                                        when (getSettings().getBoolean("showIntroScreen")) {
                                            true -> {
                                                val intent = Intent(this, MainActivity::class.java).putExtra("isFromSetting", false)
                                                startActivity(intent)
                                                finish()
                                            }
                                            else -> {
                                                val intent = Intent(this, HowToUseActivity::class.java).putExtra("fromStart", true)
                                                startActivity(intent)
                                                finish()
                                            }
                                        }
                                    }
                                    2 -> {
                                        val intent = Intent(this, HowToUseActivity::class.java).putExtra("fromStart", true)
                                        startActivity(intent)
                                        finish()
                                    }
                                    else -> {
                                        val intent = Intent(this, MainActivity::class.java).putExtra("isFromSetting", false)
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }
                            else -> {
                                val intent = Intent(this, MainActivity::class.java).putExtra("isFromSetting", false)
                                startActivity(intent)
                                finish()
                            }
                        }

                    }
                    else -> {
                        val intent: Intent = Intent(this, NoWebViewActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
            else -> {
                val intent = Intent(this, NoWebViewActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * super is not called, so the default back handling does not run and a back press only logs an
     * event.
     */
    override fun onBackPressed() {
        logEvent("user_back_press_from_splash")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var missingId = R.id.contentLayout
        var inflated: CardBinding? = null
        // Same missingId pattern as the update dialog: three views are only checked for presence,
        // while contentLayout and bottomLayout go into CardBinding.
        val contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout) as ConstraintLayout?
        if (contentLayout != null) {
            missingId = 2131363028
            if ((ViewBindings.findChildViewById(view, 2131363028) as ImageView?) != null) {
                missingId = 2131363406
                if ((ViewBindings.findChildViewById(view, 2131363406) as LinearLayout?) != null) {
                    missingId = 2131363446
                    if ((ViewBindings.findChildViewById(view, 2131363446) as LottieAnimationView?) != null) {
                        val rootLayout = view as ConstraintLayout
                        val bottomLayout = ViewBindings.findChildViewById(view, R.id.bottomLayout) as ConstraintLayout?
                        if (bottomLayout != null) {
                            inflated = CardBinding(rootLayout, contentLayout, bottomLayout, 16)
                        } else {
                            missingId = R.id.bottomLayout
                        }
                    }
                }
            }
        }
        // A null binding means a lookup failed, and the exception names the ID held in missingId
        // at that point.
        binding = inflated
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // Window flags and system UI visibility are set from fixed values, and both bar colours
        // are set to 0, which is fully transparent, before the content view is attached.
        val window = this.window
        window.clearFlags(67108864)
        window.addFlags(Int.MIN_VALUE)
        window.decorView.systemUiVisibility = 9218
        window.navigationBarColor = 0
        window.statusBarColor = 0
        setContentView(binding.rootView as ConstraintLayout)

        logEvent("SplashOnCreate")
        try {
            // The prefs and listener have to exist before onStart registers the listener; a
            // failure leaves both null, and onStart and onStop then skip registration.
            deferredDeeplinkPrefs = this.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
            prefsChangeListener = DeeplinkPrefsListener(this)
        } catch (unused: Exception) {
        }

        // The update check runs independently of consent and the countdown; its result arrives
        // later in onActivityResult.
        this.checkForAppUpdate()

        // On the first launch "firstTimeApp" is false, so the grid preference is reset and the
        // flag is marked. Every later launch sets "firstTimeCustomVew" instead.
        if (!getSettings().getBoolean("firstTimeApp")) {
            getSettings().putBoolean("isGridView", false)
            getSettings().putBoolean("firstTimeApp", true)
            logEvent("splash_activity_oncreate_First_time")
        } else {
            getSettings().putBoolean("firstTimeCustomVew", true)
            logEvent("splash_activity_oncreate_Normal_User")
        }

        getSettings().putBoolean("isShowAdvanceView", true)
        // These shared flags are reset on every splash launch so MainActivity and the app-open
        // logic start from known values.
        MainActivity.isInitialized = true
        MainActivity.fromQuickTile = false
        MainActivity.interstitialShown = false
        AppState.appOpenShown = false

        // The ad unit IDs are copied into AppConfig here, before any ad loading that reads them.
        AppConfig.adsKey = resources.getString(R.string.app_open_ad_id)
        resources.getString(R.string.admob_app_id)
        AppConfig.interstitialAdKey = resources.getString(R.string.splash_interstitial_id)

        try {
            // A failure leaves App.workManager unchanged and is ignored.
            App.workManager = WorkManager.getInstance(applicationContext)
        } catch (unused: Exception) {
        }

        // Consent is requested for these time zones; otherwise the countdown starts directly
        val u = listOf(
                "Asia/Famagusta", "Asia/Nicosia", "Atlantic/Reykjavik", "Atlantic/Azores",
                "Atlantic/Canary", "Europe/Vienna", "Europe/Brussels", "Europe/Sofia",
                "Europe/Zagreb", "Europe/Prague", "Europe/Copenhagen", "Europe/Tallinn",
                "Europe/Helsinki", "Europe/Paris", "Europe/Berlin", "Europe/Athens",
                "Europe/Budapest", "Europe/Dublin", "Europe/Rome", "Europe/Riga",
                "Europe/Vaduz", "Europe/Vilnius", "Europe/Luxembourg", "Europe/Malta",
                "Europe/Amsterdam", "Europe/Oslo", "Europe/Warsaw", "Europe/Lisbon",
                "Europe/Bucharest", "Europe/Bratislava", "Europe/Ljubljana",
                "Europe/Madrid", "Europe/Stockholm"
        )
        // Each entry is matched as a case-sensitive substring of the default zone ID, so
        // "Europe/Paris" matches while "America/New_York" goes straight to startCountdown.
        val isModDeviceTimeZoneInUList = u.any { TimeZone.getDefault().id.contains(it, false) }
        if (isModDeviceTimeZoneInUList) {
            val gothamQuardCartel = ConsentManager.lock
            // Double-checked locking on ConsentManager.lock creates a single ConsentManager and
            // reuses it on later launches.
            val a = ConsentManager.instance ?: synchronized(gothamQuardCartel) {
                ConsentManager.instance ?: ConsentManager(this).also { ConsentManager.instance = it }
            }

            val b = ConsentDebugSettings.Builder(this).build()
            val c = ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(b).build()
            // On a successful info update the consent form is loaded and shown only if required,
            // with ConsentDismissListener attached.
            val consentSuccessListener = ConsentInformation.OnConsentInfoUpdateSuccessListener {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentDismissListener(this))
            }
            // A failed update starts the countdown without consent.
            val CrowdAnalyticsCustom = ConsentInformation.OnConsentInfoUpdateFailureListener { startCountdown() }
            a.consentInformation.requestConsentInfoUpdate(this, c, consentSuccessListener, CrowdAnalyticsCustom)
        } else {
            this.startCountdown()
        }

        try {
            // Shortcuts need API 25 (N_MR1) or higher; on older devices, or when anything here
            // throws, no shortcuts are published.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = getSystemService(ShortcutManager::class.java)
                val feedbackIntent = Intent(this, FeedbackActivity::class.java)
                feedbackIntent.action = "android.intent.action.VIEW"
                feedbackIntent.putExtra("from_long_clk_menu_bug", true)
                // Each shortcut intent carries its own boolean extra so the target activity can
                // tell it was opened from the launcher long-press menu.
                feedbackIntent.flags = 268468224
                val feedbackBuilder = ShortcutInfo.Builder(this, "feedback")
                        .setShortLabel(getString(R.string.shortcut_feedback)).setLongLabel(getString(R.string.shortcut_feedback_long))
                        .setIcon(Icon.createWithResource(this, R.drawable.v11_bug)).setIntent(feedbackIntent)

                val uninstallIntent = Intent(this, MainActivity::class.java)
                uninstallIntent.action = "android.intent.action.VIEW"
                uninstallIntent.putExtra("from_long_clk_menu_uninstall", true)
                uninstallIntent.flags = 268468224
                val uninstallBuilder = ShortcutInfo.Builder(this, "uninstall")
                        .setShortLabel(getString(R.string.shortcut_uninstall)).setLongLabel(getString(R.string.shortcut_uninstall_long))
                        .setIcon(Icon.createWithResource(this, R.drawable.v1_uninstall_new_ic)).setIntent(uninstallIntent)

                val list = ArrayList<ShortcutInfo>()
                list.add(feedbackBuilder.build())
                list.add(uninstallBuilder.build())
                // Assigning dynamicShortcuts replaces the whole dynamic set, so repeated launches
                // keep exactly these two shortcuts.
                shortcutManager.dynamicShortcuts = list
            }
        } catch (unused: Exception) {
        }
        // Alarm scheduling is started on the IO dispatcher and not awaited, so it does not hold up
        // the splash.
        CoroutineLauncher.scope(Dispatchers.IO).launch { scheduleReminderAlarms() }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy so it cannot fire on a destroyed activity.
        splashTimer?.cancel()
        splashTimer = null
        super.onDestroy()
    }
}
