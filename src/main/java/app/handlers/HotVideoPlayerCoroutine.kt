/*
 * Reloads the player's videos when run as a coroutine.
 */
package app.handlers

import video.downloader.fastdownloader.download.activities.HotVideoPlayer

suspend fun hotVideoPlayerCoroutine(player: HotVideoPlayer) {
    player.reloadVideos()
}
