/*
 * Suspending entry point that only calls the player's reloadVideos.
 */
package app.handlers

import video.downloader.fastdownloader.download.activities.HotVideoPlayer

suspend fun initializeHotVideoPlayer(player: HotVideoPlayer) {
    player.reloadVideos()
}
