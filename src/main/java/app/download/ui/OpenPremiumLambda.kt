package app.download.ui

import android.content.Intent
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

/**
 * Every switch value, including those outside 0–5, does the same thing: it opens PremiumActivity
 * with the same transition.
 */
class OpenPremiumLambda(val activity: FacebookActivity, val switch: Int) : Function0<Unit> {

    override fun invoke() {
      when (switch) {
          0 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              // The transition must be set right after startActivity so that it applies to this
              // launch.
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          1 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          2 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          3 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          4 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          5 -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }

          else -> {
              activity.startActivity(Intent(activity, PremiumActivity::class.java))
              activity.overridePendingTransition(2130772030, 2130772023)

          }
      }
    }
}
