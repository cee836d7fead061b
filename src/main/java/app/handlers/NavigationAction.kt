/*
 * Serves MainActivity as three callbacks: an activity-result handler whose events concern the
 * default-browser dialog, the bottom-navigation item listener, and a failure listener that falls
 * back to the link carried by the launch intent. When the result is not RESULT_OK and the app is
 * still not the default browser, it rebuilds the default-browser bottom sheet and wires its three
 * controls to DefaultBrowserClickListener with kinds 0, 1 and 2. Tab selection sets shared
 * fragment state per tab: the home fragment's paused flag and web view, the shots page state and
 * the downloads completed flag, around the goToFragment call.
 */
package app.handlers

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.compare.AppUtils
import app.config2.AccessLevel
import app.config2.AppConfig
import app.config2.FlagNotifyingListener
import app.download.ui2.ActionCallback
import app.media2.MediaListFragment
import app.network.NetworkUtils
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nabinbhandari.android.permissions.Permissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.bottomNavigation
import app.adapters.DefaultBrowserDialogBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

class NavigationAction(val activity: MainActivity) : ActivityResultCallback<ActivityResult>, OnFailureListener,
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onActivityResult(activityResult: ActivityResult) {
        val result = activityResult
        val mainActivity = activity
        // RESULT_OK is taken as the user choosing this app; any other code, cancel included, goes
        // to the else branch, which re-checks isDefaultBrowser before offering the sheet again.
        if (result.resultCode == Activity.RESULT_OK) {
            mainActivity.logEvent("user_op_def_dialog_select_out_app")
            Toast.makeText(mainActivity, mainActivity.getString(R.string.default_browser_set), Toast.LENGTH_SHORT).show()
        } else {
            mainActivity.logEvent("user_op_def_dialog_but_select_other")
            if (!BaseActivity.isDefaultBrowser(mainActivity)) {
                try {
                    mainActivity.logEvent("again_default_browser_dialog_shown")
                } catch (e: Exception) {
                }
                // A new sheet is built on each such result; all three listeners receive this same
                // dialog so any of them can dismiss it.
                val binding = DefaultBrowserDialogBinding.inflate(LayoutInflater.from(mainActivity))
                val dialog = BottomSheetDialog(mainActivity, R.style.SheetDialog_newdownload_batni)
                dialog.setContentView(binding.rootLayout)
                dialog.dismissWithAnimation = true
                binding.askButton.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 0))
                binding.closeIcon.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 1))
                binding.cancelText.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 2))
                // MoreDialogShowListener sets the sheet's peek height to the root layout's height
                // once it is shown, so the collapsed sheet matches its content.
                dialog.setOnShowListener(MoreDialogShowListener(binding, dialog, 0))
                // Exceptions from show are swallowed, so a failed display leaves the sheet unshown
                // without ending the callback with an error.
                try {
                    dialog.show()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Bottom navigation: a visible badge on the tapped item is cleared, then the tab is switched.
     * The four tabs return true, so the item is selected; any other item returns false.
     */
    override fun onNavigationItemSelected(host: MenuItem): Boolean {
        val bottomNavigation = activity.binding.bottomNavigation
        val itemId = host.itemId
        // getBadge returns null when the item has no badge, so removal happens only for an
        // existing, visible one.
        val drawable = bottomNavigation.getBadge(itemId)
        if (drawable != null && drawable.isVisible) {
            bottomNavigation.removeBadge(itemId)
        }
        val shots = activity.shotsFragment
        val downloads = activity.downloadsFragment
        // Home tab: if home is already current its web view is hidden and no ad is shown; from
        // another fragment an interstitial is shown when ads are enabled.
        if (itemId == R.id.id_7f0a02a6) {
            if (activity.currentFragment == activity.homeFragment) {
                activity.homeFragment.setWebViewVisible(false)
            } else if (AppConfig.showAds) {
                AppUtils.showInterstitialAd(activity, activity.getString(R.string.Inner_Interstitial), "inner", ActionCallback(activity, 25), SettingCallback.ignoreFourth, true)
            }
            shots.applyPageState(false)
            val fragment = activity.homeFragment
            // Home sets paused to true and resumes the web view, while the other three tabs set
            // paused to false and pause the web view.
            fragment.paused = true
            activity.goToFragment(fragment)
            activity.homeFragment.resumeWebView()
            downloads.setCompletedActive(false)
            activity.logEvent("home_tab_CLick")
        } else if (itemId == R.id.id_7f0a02a4) {
            // The interstitial appears only when arriving from another fragment, so reselecting
            // the current tab shows none; the downloads and player branches follow the same rule.
            if (activity.currentFragment != shots && AppConfig.showAds) {
                AppUtils.showInterstitialAd(activity, activity.getString(R.string.Inner_Interstitial), "inner", ActionCallback(activity, 26), SettingCallback.ignoreFifth, true)
            }
            activity.goToFragment(shots)
            activity.homeFragment.pauseWebView()
            shots.applyPageState(true)
            activity.homeFragment.paused = false
            downloads.setCompletedActive(false)
            activity.logEvent("trending_tab_CLick")
        } else if (itemId == R.id.id_7f0a02a5) {
            if (activity.currentFragment != downloads && AppConfig.showAds) {
                AppUtils.showInterstitialAd(activity, activity.getString(R.string.Inner_Interstitial), "inner", ActionCallback(activity, 27), SettingCallback.ignoreSixth, true)
            }
            shots.applyPageState(false)
            activity.homeFragment.paused = false
            activity.homeFragment.pauseWebView()
            Log.i("download", "loadDownloadedNativeAd: " + NetworkUtils.adLoaded)
            activity.goToFragment(downloads)
            downloads.setCompletedActive(true)
            activity.logEvent("downloads_tab_CLick")
        } else if (itemId == R.id.id_7f0a02a7) {
            activity.homeFragment.paused = false
            // The player tab needs media access: with neither Full nor Partial permission, a
            // runtime request is made instead of switching, for READ_MEDIA_VIDEO on API 33 and up
            // or WRITE_EXTERNAL_STORAGE below; the method still returns true.
            if (AppUtils.getMediaPermissionState(activity) != AccessLevel.Full && AppUtils.getMediaPermissionState(activity) != AccessLevel.Partial) {
                val dismiss = PermissionRationale(activity, 1)
                Permissions.check(activity, if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_VIDEO" else "android.permission.WRITE_EXTERNAL_STORAGE", activity.getString(R.string.media_permission_rationale), FlagNotifyingListener(3, dismiss))
            } else {
                val player = activity.featureFragment
                if (activity.currentFragment != player && AppConfig.showAds) {
                    AppUtils.showInterstitialAd(activity, activity.getString(R.string.Inner_Interstitial), "inner", ActionCallback(activity, 28), SettingCallback.ignoreSeventh, true)
                }
                shots.applyPageState(false)
                activity.homeFragment.pauseWebView()
                activity.goToFragment(player)
                player.loadNativeAd()
                downloads.setCompletedActive(false)
                // While MediaListFragment has no ad loaded, launchMainCoroutine runs on the IO
                // dispatcher in the activity's lifecycleScope, which cancels it when the activity
                // is destroyed.
                if (!MediaListFragment.adLoaded) {
                    activity.lifecycleScope.launch(Dispatchers.IO) { launchMainCoroutine(activity) }
                }
                activity.logEvent("player_tab_CLick")
            }
        } else {
            return false
        }
        return true
    }

    // Without a dynamic link, the link shared or viewed through the launch intent is opened instead.
    override fun onFailure(e: Exception) {
        var action: String?
        val type: String?
        val mainActivity = activity
        val intent = mainActivity.getIntent()
        // The intent may be null; action and type then stay null, and equals against the non-null
        // action names is false for a null action, so neither branch runs.
        if (intent != null) {
            action = intent.action
        } else {
            action = null
        }
        if (intent != null) {
            type = intent.type
        } else {
            type = null
        }
        if (action.equals("android.intent.action.SEND", false)) {
            Log.i("url", "onPostCreate: Action send")
            if (type!!.startsWith("text/", false)) {
                Log.i("url", "onPostCreate: Action type text")
                var sharedUrl = intent.getStringExtra("android.intent.extra.TEXT")
                if (sharedUrl.toString().contains("Facebook", true) || sharedUrl.toString().contains("fb", true)) {
                    val text = sharedUrl.toString()
                    sharedUrl = "https://" + text.substringAfter("https://", text)
                } else if (sharedUrl.toString().contains("instagram", true)) {
                    // Instagram links drop everything from ?igsh onward; without that marker the
                    // string is unchanged. A missing extra becomes the text "null" through
                    // toString, which fails the url checks below.
                    sharedUrl = sharedUrl.toString().substringBefore("?igsh")
                } else {
                    sharedUrl = sharedUrl.toString()
                }
                // Non-empty text must be a valid network url (http or https) to be loaded in the
                // home tab; otherwise a toast is shown.
                if (sharedUrl != "") {
                    if (URLUtil.isValidUrl(sharedUrl) && URLUtil.isNetworkUrl(sharedUrl)) {
                        mainActivity.selectHomeTab()
                        mainActivity.homeFragment.loadUrl(sharedUrl)
                    } else {
                        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.provide_valid_email), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // VIEW intents go through the same cleanup and checks using the intent's data uri; an
        // absent uri becomes an empty string and is skipped.
        if (action.equals("android.intent.action.VIEW", false)) {
            Log.i("url", "onPostCreate: Action type text")
            var dataString = intent?.data?.toString() ?: ""
            if (dataString.contains("Facebook", true) || dataString.contains("fb", true)) {
                dataString = "https://" + dataString.substringAfter("https://", dataString)
            } else if (dataString.contains("instagram", true)) {
                dataString = dataString.substringBefore("?igsh")
            }
            if (dataString.isNotEmpty() && dataString != "") {
                if (URLUtil.isValidUrl(dataString) && URLUtil.isNetworkUrl(dataString)) {
                    mainActivity.selectHomeTab()
                    mainActivity.homeFragment.loadUrl(dataString)
                } else {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.provide_valid_email), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Logged after both fallbacks, whether or not a link was opened.
        Log.i("dynamiclink", "FirebaseDynamicLinks Fail: " + e.message)
    }
}
