/*
 * When the device is online, resets HotVideoPlayer's shared static state to a one-video list built
 * from the given URL and opens that player. When offline, it only shows a network toast.
 */
package app.handlers

import android.content.Intent
import android.widget.Toast
import app.config2.AppConfig
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

fun openVideoTask(
    activity: MainActivity,
    videoUrl: String,
    title: String?,
    thumbnail: String?
) {
    if (AppConfig.isOnline(activity)) {
        HotVideoPlayer.showAllVideos = false
        HotVideoPlayer.pageIndex = 0
        HotVideoPlayer.showInterstitialAd = true
        HotVideoPlayer.selectedTag = "all"

        // Clearing first leaves exactly one cached entry, so the player sees only this video.
        HotVideoPlayer.cachedVideos.clear()

        // A null title or thumbnail becomes the text "null" through toString. Likes and downloads
        // are fixed at "1000".
        HotVideoPlayer.cachedVideos.addAll(
            mutableListOf(
                DrariVoData(
                    id = "",
                    url = videoUrl,
                    name = title.toString(),
                    thumbnail = thumbnail.toString(),
                    category = "all",
                    likes = "1000",
                    downloads = "1000",
                    created_at = "",
                    updated_at = ""
                )
            )
        )

        activity.startActivity(
            Intent(activity, HotVideoPlayer::class.java)
        )
    } else {
        Toast.makeText(
            activity,
            activity.resources.getString(R.string.turn_on_network),
            Toast.LENGTH_SHORT
        ).show()
    }
}
