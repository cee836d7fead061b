/*
 * Opens HotVideoPlayer on one video when the device is online, and otherwise shows a connection
 * toast. The intent carries no extras, so the shared companion fields are the only data passed.
 * The page is reset to 0, the tag to "all", interstitial ads are enabled, and the cache is
 * replaced by one entry.
 */
package app.handlers

import android.content.Intent
import android.widget.Toast
import app.config2.AppConfig
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

fun loadTrendsAction(
    activity: MainActivity,
    videoName: String,
    videoOwner: String?,
    videoUrl: String?
) {
    if (AppConfig.isNetworkAvailable(activity)) {
        val cachedVideos = HotVideoPlayer.Companion.cachedVideos

        HotVideoPlayer.Companion.showAllVideos = false
        HotVideoPlayer.Companion.pageIndex = 0
        HotVideoPlayer.Companion.showInterstitialAd = true
        HotVideoPlayer.Companion.selectedTag = "all"

        cachedVideos.clear()
        cachedVideos.addAll(
            mutableListOf(
                *arrayOf(
                    DrariVoData(
                        "", videoName, videoOwner.toString(), videoUrl.toString(), "all", "1000",
                        "1000", "", ""
                    )
                )
            )
        )

        activity.startActivity(Intent(activity, HotVideoPlayer::class.java))
    } else {
        Toast.makeText(
            activity,
            activity.getResources().getString(R.string.connectionmsg),
            Toast.LENGTH_SHORT
        ).show()
    }
}
