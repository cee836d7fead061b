/*
 * A no-argument callback that opens PremiumActivity from a FacebookActivity with a bottom-in,
 * top-out slide animation. Every switch value, including any outside 0 to 5, runs the same two
 * steps.
 */
package app.download.ui

import video.downloader.fastdownloader.download.R

import android.content.Intent
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

class OpenPremiumLambda(val activity: FacebookActivity, val switch: Int) : Function0<Unit> {

    override fun invoke() {
      // All branches, else included, are identical, so switch does not change the outcome.
      when (switch) {
          0 -> {
              // An explicit Intent naming PremiumActivity, started from the Facebook activity.
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              // overridePendingTransition has to follow startActivity directly so that it applies
              // to that transition.
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          1 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          2 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          3 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          4 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          5 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }

          else -> {
              // Reached for negative values and values above 5.
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)

          }
      }
    }
}
