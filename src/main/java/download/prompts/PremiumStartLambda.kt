/*
 * Opens PremiumActivity from the given activity and replaces the default window transition with
 * the app's own enter and exit animations. caseIndex only picks a when branch. Every branch, else
 * included, performs the same two calls, so any index from any caller yields the same screen and
 * animation.
 */
package download.prompts

import android.content.Intent
import video.downloader.fastdownloader.download.R
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity

/**
 * Opens the premium screen with a custom transition.
 */
class PremiumStartLambda(
    private val activity: FragmentActivity,
    private val caseIndex: Int
) : Function0<Unit> {

    /**
     * As a Function0 it takes no arguments, so DownloadFallbackLambda and DownloadRetryLambda fix
     * the index when constructing it and pass the object to the ad helper.
     */
    override fun invoke(): Unit {
        // Cases 0 to 26 are listed one by one; negative values and values above 26 fall through to
        // else.
        when (caseIndex) {
            // Android expects overridePendingTransition immediately after startActivity so that it
            // applies to this launch, so keep the two calls in this order in every branch.
            0 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            // Reached with caseIndex 1, as passed by DownloadFallbackLambda; the result matches
            // every other branch.
            1 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            // Reached with caseIndex 2 from DownloadRetryLambda, with the same explicit Intent
            // naming PremiumActivity and the same animation pair.
            2 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            3 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            4 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            5 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            6 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            7 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            8 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            9 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            10 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            11 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            // DownloadFallbackLambda and DownloadRetryLambda pass 1 and 2, so editing any other
            // single branch changes nothing for them, while editing branch 1 or 2 changes only
            // that caller's path.
            12 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            13 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            14 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            15 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            16 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            17 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            18 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            19 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            20 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            21 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            22 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            23 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            24 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            25 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            // Example: caseIndex 26 lands here and caseIndex 27 falls to else below, yet both
            // start PremiumActivity with the same enter and exit animations.
            26 -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
            else -> { activity.startActivity(Intent(activity, PremiumActivity::class.java)); activity.overridePendingTransition(R.anim.ab_app_timer_sweep_color, R.anim.abe_fade_out) }
        }
        // The explicit Unit return satisfies Function0<Unit>; leaving it out would still return
        // Unit.
        return Unit
    }
}
