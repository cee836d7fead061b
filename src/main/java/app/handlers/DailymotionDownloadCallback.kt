/*
 * Acts as a Boolean callback that, only when given true, starts one download for the stream held
 * in the shared refs and then runs follow-up UI. A '.m3u8' URL goes to VideoDownloaderM3u8 and any
 * other URL goes to DownloadingUtils.Downloadfile. After either, config9 goes to CommonUtils and
 * an event is logged. Network availability then picks between the rate dialog and an interstitial
 * ad. With false nothing happens, not even the toast.
 */
package app.handlers

import android.widget.Toast
import app.dialog.BottomDialog
import app.compare.AppUtils
import app.network.NetworkUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class DailymotionDownloadCallback(
    player: DailymotionPlayer,
    streamUrl: Ref.ObjectRef<String>,
    title: Ref.ObjectRef<String>,
    cleanTitle: VideoApiData,
    data: String,
    filePath: Ref.ObjectRef<String>,
    config9: BottomDialog
) : (Boolean) -> Unit {
    /**
     * The Ref wrappers are kept rather than their contents, so invoke reads whatever URL, title
     * and path were stored in them by the time it runs.
     */
    val player = player
    val streamUrl = streamUrl
    val title = title
    val cleanTitle = cleanTitle
    val data = data
    val filePath = filePath
    val config9 = config9
    override fun invoke(granted: Boolean) {
        if (granted) {
            (
                    Toast.makeText(
                        player,
                        player.getResources().getString(R.string.downloading_video),
                        Toast.LENGTH_SHORT
                    )).show()
            if (streamUrl.element.contains(".m3u8")) {
                VideoDownloaderM3u8(player).enqueueDownload(
                    title.element,
                    cleanTitle,
                    data,
                    streamUrl.element,
                    filePath.element
                )
            } else {
                // The argument order differs from enqueueDownload: data comes before the URL, and
                // the title string is last.
                DownloadingUtils.Downloadfile(
                    player,
                    data,
                    streamUrl.element, filePath.element, cleanTitle, title.element
                )
            }
            // The dialog and the event prefix go to CommonUtils first, and its return value
            // becomes the last argument of the logged event name.
            val builder = CommonUtils.dismissAndBuild(config9, "downloading_video_from_")
            player.logEvent(
                CommonUtils.appendExtractorReplaced(
                    cleanTitle,
                    " ",
                    "_",
                    false,
                    builder
                )
            )
            if (NetworkUtils.isNetworkAvailable(player)) {
                player.showRateDialog(player, player, true)
            } else {
                // Both actions get 1 here, while DailymotionDownloadCallback2 has the same body
                // and passes 2.
                AppUtils.showInterstitialAd(
                    player,
                    player.getResources().getString(R.string.browser_interstitial),
                    "inner",
                    PremiumLaunchAction(player, 1),
                    PlayerToggleAction(player, player, 1),
                    false
                )
            }
        }
    }
}
