/*
 * Opens PremiumActivity from the movies screen with a slide-up transition. Kinds 0, 1 and 2 behave
 * identically, and any other kind also clears MainActivity.isInitialized before starting the
 * screen.
 */
package app.handlers

import android.content.Intent
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity

class OpenPremiumLambda2(private val activity: MoviesActivity, private val kind: Int) : Function0<Unit> {
    /**
     * overridePendingTransition right after startActivity applies slide_up_anim to the entering
     * premium screen and still to the current one.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val moviesActivity = activity
                moviesActivity.startActivity(android.content.Intent(moviesActivity, PremiumActivity::class.java))
                moviesActivity.overridePendingTransition(R.anim.slide_up_anim, R.anim.still)
            }
            1 -> {
                val moviesActivity = activity
                moviesActivity.startActivity(android.content.Intent(moviesActivity, PremiumActivity::class.java))
                moviesActivity.overridePendingTransition(R.anim.slide_up_anim, R.anim.still)
            }
            2 -> {
                val moviesActivity = activity
                moviesActivity.startActivity(android.content.Intent(moviesActivity, PremiumActivity::class.java))
                moviesActivity.overridePendingTransition(R.anim.slide_up_anim, R.anim.still)
            }
            else -> {
                // The flag is cleared before startActivity, so it is already false by the time the
                // premium screen is launched.
                MainActivity.isInitialized = false
                val moviesActivity = activity
                moviesActivity.startActivity(android.content.Intent(moviesActivity, PremiumActivity::class.java))
                moviesActivity.overridePendingTransition(R.anim.slide_up_anim, R.anim.still)
            }
        };
    }
}
