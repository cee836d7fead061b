/*
 * Opens PremiumActivity from the given player activity when invoked, using a slide-in-up enter
 * animation and a stay animation for the outgoing screen.
 */
package download.prompts

import android.content.Intent
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.PremiumActivity

class PremiumOpener(private val player: HotVideoPlayer, val option: Int) : Function0<Unit> {
    override fun invoke() {
        // Every value of option, 0, 1 or any other, takes the same path, so the option passed by
        // callers changes nothing here.
        when(option) {
            0 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
            1 -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
            else -> {
                player.startActivity(Intent(player, PremiumActivity::class.java))
                player.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
        }
    }
}
