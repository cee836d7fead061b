/*
 * Opens PremiumActivity from a DailymotionPlayer screen as a no-argument callback. Every variant,
 * including unmatched ones in else, starts the same Intent with the same transition, so variant
 * does not change the outcome.
 */
package app.handlers

import android.content.Intent
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.PremiumActivity

/**
 * player serves both as the Context for the Intent and as the activity whose transition is
 * overridden.
 */
class PremiumLaunchAction(
    val player: DailymotionPlayer,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                // Called right after startActivity so it applies to this launch: R.anim.no_anim
                // animates the incoming PremiumActivity and R.anim.slide_down the outgoing player.
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
            1 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
            2 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
            3 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
            4 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
            else -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.no_anim, R.anim.slide_down)
            }
        }
    }
}
