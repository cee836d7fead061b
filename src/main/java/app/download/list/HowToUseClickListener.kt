/*
 * Handles the two buttons of the how-to-use screen reached through PlayerListAdapter. clickType 0
 * calls the activity's skip handler, and any other value leaves the screen. The adapter's activity
 * must be a HowToUseActivity, or the cast throws.
 */
package app.download.list

import android.content.Intent
import android.view.View
import app.config2.AppConfig
import app.handlers.IntroFinishLambda
import app.compare.AppUtils as AdUtils
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity

class HowToUseClickListener(
    val adapter: PlayerListAdapter,
    val clickType:Int
) : View.OnClickListener {


    override fun onClick(view: View) {
        when (clickType) {
            0 ->{
                val activity1 = adapter.activity as HowToUseActivity
                activity1.onSkipButtonClick()

            }

            else -> {

                val activity = adapter.activity as HowToUseActivity
                activity.logEvent("HowtoDownloadSkipFullNativeAd")
                // If the screen was opened at the start, leaving it leads to MainActivity, after
                // an intro interstitial when AppConfig enables one. Otherwise the screen just
                // finishes.
                if (activity.fromStart) {
                    if (AppConfig.isIntroAdEnabled) {
                        AdUtils.showIntroInterstitial(activity, IntroFinishLambda(activity, 4))
                    } else {
                        // Saves showIntroScreen as true, then starts MainActivity and finishes
                        // this screen so it is removed from the back stack.
                        activity.saveValue.putBoolean("showIntroScreen", true)
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }

            }

        }
    }
}
