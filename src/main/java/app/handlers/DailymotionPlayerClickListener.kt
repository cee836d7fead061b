/*
 * Dispatches the buttons of DailymotionPlayer by type: 0 starts a download, 1 goes back, 2 saves
 * to watch later and any other value shares a deep link. The download path checks storage
 * permission below API 30 and notification permission from API 33. When either permission is
 * missing, it hands control to a DailymotionPlayerLambda through Permissions.check, and this click
 * starts no download. With both permissions in place, a video from the view-video flow goes
 * through showDownloadDialog with data built here. Other videos go straight to startDownload. The
 * state it reads, such as videoId and hasLoaded, lives on the player.
 */
package app.handlers

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.nabinbhandari.android.permissions.Permissions
import android.widget.Toast
import app.config2.AppConfig
import app.config2.FlagNotifyingListener
import app.permission.PermissionDialogConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

class DailymotionPlayerClickListener(val player: DailymotionPlayer, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val player: DailymotionPlayer = this.player
        when (this.type) {
            0 -> {
                player.logEvent("video_floating_btn_clicked")
                // checkSelfPermission returns 0 for a granted permission, so a result of 0 lets
                // the download go on; from API 30 the sdk test alone skips the storage check.
                val sdk: Int = Build.VERSION.SDK_INT
                // storage permission is only needed up to Android 10
                if (sdk > 29 || ContextCompat.checkSelfPermission(
                        player,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) == 0
                ) {
                    // On API 33 and above without notification permission, the download waits. A
                    // permission dialog is shown, and DailymotionPlayerLambda with 0 receives
                    // the result.
                    if (sdk >= 33 && ContextCompat.checkSelfPermission(
                            player,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        val onResult = DailymotionPlayerLambda(player, 0)
                        if (sdk >= 33) {
                            val config = PermissionDialogConfig()
                            config.title = "Permission required"
                            config.dialogTitle = "Permission required"
                            config.message = player.getString(R.string.st_notification_permission)
                            // The rationale text and the dialog config both carry the notification
                            // message, so the request explains why the permission is asked.
                            Permissions.check(
                                player,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                player.getString(R.string.st_notification_permission),
                                config,
                                FlagNotifyingListener(2, onResult)
                            )
                        } else {
                            onResult.invoke(true)
                        }
                    } else if (player.isFromViewVideo) {
                        // In this flow videoId holds a full link rather than an id, since it is
                        // parsed as a Uri for its host and passed as the download address.
                        if (player.videoId.trim().length > 0) {
                            try {
                                if (player.videoId != "") {
                                    val host = Uri.parse(player.videoId).host.toString()
                                    // A single quality entry labelled 480 is offered, and its
                                    // address is videoId itself, so the dialog has exactly one
                                    // choice.
                                    val urls = arrayListOf(
                                        VideoUrls(
                                            "480 ",
                                            "480 ",
                                            "mp4",
                                            player.videoId
                                        )
                                    )
                                    val siteName = host.replace(".com", "", false).replace(".co", "", false)
                                    val data = VideoApiData(
                                        "success",
                                        "",
                                        siteName,
                                        player.videoName,
                                        player.videoId,
                                        "",
                                        "",
                                        urls
                                    )
                                    // The same videoId goes into both link arguments of
                                    // showDownloadDialog.
                                    player.showDownloadDialog(data, player.videoId, player.videoId)
                                }
                            } catch (e: Exception) {
                                // an unusable link simply shows no dialog
                            }
                        }
                    } else {
                        // This path builds no dialog data and passes the player's videoUrl and
                        // shareUrl straight to startDownload.
                        player.startDownload(player.videoUrl, player.shareUrl)
                    }
                } else {
                    // Below API 30 without storage permission, the permission is requested first,
                    // and DailymotionPlayerLambda with 1 handles the result.
                    val onResult = DailymotionPlayerLambda(player, 1)
                    Permissions.check(
                        player,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        null,
                        FlagNotifyingListener(1, onResult)
                    )
                }
            }
            1 -> {
                player.logEvent("dailymotion_activity_back")
                player.finish()
            }
            2 -> {
                // When hasLoaded is true, a tap only shows the already-saved toast. Otherwise
                // DailymotionSaveTrendingTagTask runs on an IO coroutine, off the main thread.
                if (!player.hasLoaded) {
                    CoroutineScope(Dispatchers.IO).launch {
                        DailymotionSaveTrendingTagTask(player).run()
                    }
                } else {
                    Toast.makeText(player, player.getString(R.string.already_in_watch_later), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (player.isFromViewVideo) {
                    // The view-video branch URL-encodes the link into the deep link and passes the
                    // link itself as the fourth argument. The other branch appends the id
                    // unencoded and builds a thumbnail address from it. Each branch passes its own
                    // DailymotionPlayerLambda value, 2 or 3.
                    AppConfig.shareDeepLink(
                        player,
                        player.videoName,
                        Uri.parse("https://links.example/hot?videourl=" + Uri.encode(player.videoId) + "&name=" + Uri.encode(player.videoName)),
                        Uri.parse(player.videoId),
                        DailymotionPlayerLambda(player, 2)
                    )
                } else {
                    AppConfig.shareDeepLink(
                        player,
                        player.videoName,
                        Uri.parse("https://links.example/trending?videoid=" + player.videoId + "&name=" + Uri.encode(player.videoName)),
                        Uri.parse("https://www.dailymotion.com/thumbnail/video/" + player.videoId + "?fields=thumbnail_url"),
                        DailymotionPlayerLambda(player, 3)
                    )
                }
            }
        }
    }
}
