/*
 * Appends a non-empty response to the player's items and fetches their videos. A null response or
 * an empty data list both show the no-videos toast and close the player.
 */
package app.handlers

import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo

suspend fun loadDrariVoCoroutine(drariVoList: DrariVo?, player: HotVideoPlayer) {
    if (drariVoList != null) {
        val dataBeans = drariVoList.data
        val isEmpty = dataBeans.isEmpty()
        if (!isEmpty) {
            // addAll appends, so items from earlier loads stay and fetchVideos sees the combined
            // list.
            player.currentItems.addAll(dataBeans)
            HotVideoPlayer.fetchVideos(player)
        } else {
            Toast.makeText(player,
                player.resources.getString(R.string.no_videos_available), Toast.LENGTH_SHORT
            ).show()
            player.finish()
        }
    } else {
        Toast.makeText(player,
            player.resources.getString(R.string.no_videos_available), Toast.LENGTH_SHORT
        ).show()
        player.finish()
    }
}
