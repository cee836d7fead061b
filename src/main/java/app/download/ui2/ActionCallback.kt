/*
 * Runs one of three actions on the main activity, chosen by the index given at construction, when
 * invoked with no arguments. Indices 0 to 28, except 22, open the premium screen. Index 22
 * switches to the activity's extra fragment, may show an interstitial ad first, and pauses or
 * deactivates the other fragments. Any other index returns a new PreferenceStore instead of Unit.
 */
package app.download.ui2

import android.content.Intent
import app.config2.AppConfig
import app.handlers.SettingCallback
import app.prefs.PreferenceStore
import app.compare.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.bottomNavigation
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.R

class ActionCallback(
    private val activity: MainActivity,
    private val actionIndex: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (actionIndex) {
            // The list skips only 22. So the callback that the explore branch builds with index 21
            // for the ad lands here and would open PremiumActivity when it runs.
            0,1,2,3,4,5, 6,  7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26,27, 28 -> {
                val activity: MainActivity = this.activity
                activity.startActivity(Intent(this.activity, PremiumActivity::class.java))
                activity.overridePendingTransition(2130772030, 2130772023)
            }

            22 -> {
                val binding = activity.binding
                val bottomNavigationView = binding.bottomNavigation
                // Clear the bottom navigation selection while the explore tab is shown
                bottomNavigationView.menu.setGroupCheckable(0, true, false)
                val menuSize = bottomNavigationView.menu.size()
                var i = 0
                while (i < menuSize) {
                    if (bottomNavigationView.menu.getItem(i).isChecked) {
                        bottomNavigationView.menu.getItem(i).isChecked = false
                    }
                    i++
                }
                // Exclusive checking is restored for later taps. The loop above ran in
                // non-exclusive mode so that every item could be left unchecked.
                bottomNavigationView.menu.setGroupCheckable(0, true, true)
                val fragment = activity.extraFragment
                this.activity.homeFragment.paused = false
                // The ad is offered only when arriving from another fragment and interstitials are
                // enabled, so repeat taps on an already shown explore fragment skip it. The
                // navigation below runs in either case.
                if (activity.currentFragment != fragment && AppConfig.interstitialEnabled) {
                    AppUtils.showInterstitialAd(
                        activity,
                        activity.getString(R.string.Inner_Interstitial),
                        "inner",
                        ActionCallback(activity, 21),
                        SettingCallback.ignoreEighth,
                        true
                    )
                }
                this.activity.goToFragment(fragment)
                this.activity.homeFragment.pauseWebView()
                this.activity.shotsFragment.applyPageState(false)
                this.activity.downloadsFragment.setCompletedActive(false)
                this.activity.logEvent("explore_videos_tab_CLick")
                this.activity.setStatusBarTheme(false)
            }

            else -> {
                // Only an index outside 0..28, such as 29 or -1, reaches this branch, and the
                // caller gets a PreferenceStore object rather than Unit.
                return PreferenceStore(activity)
            }
        }
        return Unit
    }
}
