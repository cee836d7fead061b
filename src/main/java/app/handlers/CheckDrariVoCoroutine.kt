/*
 * With items already loaded it fetches their videos. Otherwise it shows the no-videos toast and
 * closes the player, so it must run where toasts can be shown.
 */
package app.handlers

import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

suspend fun checkDrariVoCoroutine(player: HotVideoPlayer) {
    if (!player.currentItems.isEmpty()) {
        HotVideoPlayer.fetchVideos(player)
    } else {
        Toast.makeText(player,
            player.resources.getString(R.string.no_videos_available), Toast.LENGTH_SHORT)
            .show()
        player.finish()
    }
}
