/*
 * Adapts a Boolean callback: every variant calls player.showRateDialog with otherPlayer as both
 * first arguments and the received value.
 */
package app.handlers

import video.downloader.fastdownloader.download.activities.DailymotionPlayer

class PlayerToggleAction(
    val player: DailymotionPlayer,
    val otherPlayer: DailymotionPlayer,
    val variant: Int,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        when (variant) {
            0, 1, 2, 3, 4 -> player.showRateDialog(otherPlayer, otherPlayer, value)
            else -> player.showRateDialog(otherPlayer, otherPlayer, value)
        }
    }
}
