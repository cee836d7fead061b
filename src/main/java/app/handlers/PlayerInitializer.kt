package app.handlers

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer

/**
 * Marks the player as loaded, hides its image and shows a long toast.
 */
class PlayerInitializer(private val player: DailymotionPlayer) {
    /**
     * Touches a view and shows a toast, so it must run on the main thread.
     */
    fun initialize() {
        player.hasLoaded = true
        player.binding.imageView.visibility = View.GONE
        Toast.makeText(player, player.getString(R.string.msg_loading_video), Toast.LENGTH_LONG).show()
    }
}
