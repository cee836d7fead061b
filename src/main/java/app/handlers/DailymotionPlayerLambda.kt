/*
 * One callback type serves the Dailymotion player, and the constructor's type chooses the
 * behaviour. Types 0 and 1 run the same code on a Boolean result. With isFromViewVideo set they
 * build a one-entry VideoApiData from videoId and open the download dialog; otherwise they start a
 * direct download from videoUrl and shareUrl. Types 2 and above, and negative types, share one
 * other branch. That branch treats the argument as a link and opens a plain-text share chooser.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.util.Log
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * type selects the branch in invoke. Types 0 and 1 cast the argument to Boolean and every other
 * type casts it to String, so a null or mismatched argument makes the cast throw.
 */
class DailymotionPlayerLambda(
    private val player: DailymotionPlayer,
    private val type: Int
): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type){
            0 -> {
                // A false result ends the call without a dialog or a download.
                if((p1 as Boolean)){
                    // This flag chooses between offering the known videoId in a dialog and
                    // downloading videoUrl directly.
                    if (player.isFromViewVideo) {
                        // A videoId made only of spaces skips the dialog without any download.
                        if (player.videoId.trim().length > 0) {
                            try {
                                if (player.videoId != "") {
                                    // Only the host part of videoId is kept. If the id has no
                                    // host, host is null and toString() yields the text "null".
                                    val domain = Uri.parse(player.videoId)
                                        .host.toString()

                                    // Create array of video urls
                                    val videoUrls = arrayOf(
                                        VideoUrls("480 ", "480 ", "mp4", player.videoId)
                                    )
                                    val newIdentifier = domain.replace(".com", "")
                                        .replace(".co", "")
                                    // Create the main response object
                                    var data: VideoApiData
                                    // The result is marked "success" and carries the stripped
                                    // identifier, videoName and videoId. Its one url entry is a
                                    // 480 mp4 pointing at videoId itself, and the remaining text
                                    // slots are empty.
                                    data = VideoApiData(
                                        "success",
                                        "",
                                        newIdentifier,
                                        player.videoName,
                                        player.videoId,
                                        "",
                                        "",
                                        mutableListOf(*videoUrls)
                                    )
                                    // Show dialog
                                    player.showDownloadDialog(data, player.videoId, player.videoId)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        // This path shows no dialog; the download starts at once from videoUrl
                        // together with shareUrl.
                        player.startDownload(player.videoUrl, player.shareUrl)
                    }
                }
            }
            // This branch repeats type 0 step for step.
            1 -> {
                if((p1 as Boolean)){
                if (player.isFromViewVideo) {
                    if (player.videoId.trim().length > 0) {
                        try {
                            if (player.videoId != "") {
                                val domain = Uri.parse(player.videoId)
                                    .host.toString()

                                // Create array of video urls
                                val videoUrls = arrayOf(
                                    VideoUrls("480 ", "480 ", "mp4", player.videoId)
                                )
                                val newIdentifier = domain.replace(".com", "")
                                    .replace(".co", "")
                                // Create the main response object
                                var data: VideoApiData
                                data = VideoApiData(
                                    "success",
                                    "",
                                    newIdentifier,
                                    player.videoName,
                                    player.videoId,
                                    "",
                                    "",
                                    mutableListOf(*videoUrls)
                                )
                                // Show dialog
                                player.showDownloadDialog(data, player.videoId, player.videoId)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // This is the same direct download as in type 0.
                    player.startDownload(player.videoUrl, player.shareUrl)
                }
            }
            }
            2 ->{
                // Here the argument is the link to share, and a Boolean argument would make this
                // cast throw.
                val appLinkData = p1 as String

                Log.i("data", "onCreate: deep link url ====>" + appLinkData + " ")
                val i = Intent(Intent.ACTION_SEND)
                // The plain-text type lets the chooser list apps that accept text.
                i.type = "text/plain"
                i.putExtra(
                    Intent.EXTRA_SUBJECT, player.resources
                        .getString(
                            R.string.download_videos
                        )
                )
                // The link comes last, after a fixed greeting line, in the shared text.
                i.putExtra(
                    Intent.EXTRA_TEXT, "\n" +
                            "Hey my friend see this amazing video.\n\n " + appLinkData
                )
                // createChooser makes Android show the app picker every time rather than reusing a
                // default app.
                player.startActivity(Intent.createChooser(i, "Share video"))
            }
            else -> {
                // This is the same share flow as type 2 and runs for any type other than 0, 1 and
                // 2.
                val appLinkData = p1 as String

                Log.i("data", "onCreate: deep link url ====>" + appLinkData + " ")
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(
                    Intent.EXTRA_SUBJECT, player.resources
                        .getString(
                            R.string.download_videos
                        )
                )
                i.putExtra(
                    Intent.EXTRA_TEXT, "\n" +
                            "Hey my friend see this amazing video.\n\n " + appLinkData
                )
                player.startActivity(Intent.createChooser(i, "Share video"))
            }
        }
    }

}
