/*
 * Has the same body as DailymotionDownloadCallback: on true it shows a toast, downloads the stream
 * and logs an event, then shows the rate dialog or an interstitial ad. The one difference is the
 * value 2 given to PremiumLaunchAction and PlayerToggleAction. A false argument skips everything.
 * The Ref properties are dereferenced only inside invoke, so values written into them after
 * construction are the ones used.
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

class DailymotionDownloadCallback2(
    player: DailymotionPlayer,
    streamUrl: Ref.ObjectRef<String>,
    title: Ref.ObjectRef<String>,
    cleanTitle: VideoApiData,
    data: String,
    filePath: Ref.ObjectRef<String>,
    config9: BottomDialog
) : (Boolean) -> Unit {
    /**
     * The constructor arguments are copied one-to-one into properties, and the three Ref objects
     * stay shared with whoever created them.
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
            // Any URL containing '.m3u8' anywhere, query strings included, goes to the HLS
            // downloader, and every other URL goes to the plain file download.
            if (streamUrl.element.contains(".m3u8")) {
                VideoDownloaderM3u8(player).enqueueDownload(
                    title.element,
                    cleanTitle,
                    data,
                    streamUrl.element,
                    filePath.element
                )
            } else {
                // The parameter order here is context, data, URL, path, cleanTitle, title, which
                // is not the order used by enqueueDownload above.
                DownloadingUtils.Downloadfile(
                    player,
                    data,
                    streamUrl.element, filePath.element, cleanTitle, title.element
                )
            }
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
            // With a network available only the rate dialog is shown, and without one only the
            // interstitial is attempted, so the two never both run.
            if (NetworkUtils.isNetworkAvailable(player)) {
                player.showRateDialog(player, player, true)
            } else {
                // The value 2 passed to both actions is the only thing that separates this class
                // from DailymotionDownloadCallback.
                AppUtils.showInterstitialAd(
                    player,
                    player.getResources().getString(R.string.browser_interstitial),
                    "inner",
                    PremiumLaunchAction(player, 2),
                    PlayerToggleAction(player, player, 2),
                    false
                )
            }
        }
    }
}
