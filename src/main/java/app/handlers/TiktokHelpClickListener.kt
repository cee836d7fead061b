/*
 * Logs an event, then either launches the installed app for a fixed package or finishes the
 * activity, depending on kind.
 */
package app.handlers

import android.view.View
import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity

/**
 * OnClickListener for TiktokHelpActivity buttons.
 *
 * kind 0 opens the TikTok app ("TiktokHelpActivityTiktokOpenButtonClick"),
 * any other kind closes the screen ("TiktokHelpActivityBackButton").
 */
class TiktokHelpClickListener(
    private val activity: TiktokHelpActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val that = this.activity
        // Only 0 opens the app; every other kind, not just 1, logs the back event and closes.
        when (kind) {
            0 -> {
                that.logEvent("TiktokHelpActivityTiktokOpenButtonClick")
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher activity, which leads to the install toast instead of a crash.
                val intent = that.packageManager.getLaunchIntentForPackage("com.zhiliaoapp.musically")
                if (intent != null) {
                    that.startActivity(intent)
                } else {
                    Toast.makeText(that, that.getString(R.string.please_install_tiktok_app_and_try_again), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                that.logEvent("TiktokHelpActivityBackButton")
                that.finish()
            }
        }
    }
}
