/*
 * Runs once the player activity's bottom dialog reports a choice. On true it starts the download,
 * closes the dialog and logs an event, then shows either an interstitial ad or, for premium users,
 * the rate dialog. The URL, title and file name are read from shared Ref boxes only when invoke
 * runs, so whatever was last written to them is what gets used.
 */
package app.handlers

import android.widget.Toast
import app.network.NetworkUtils
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.VideoDownloaderM3u8
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

internal class DailymotionDownloadAction(
    private val player: DailymotionPlayer,
    private val urlRef: Ref.ObjectRef<String>,
    private val titleRef: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val sourceUrl: String,
    private val fileNameRef: Ref.ObjectRef<String>,
    private val dialog: app.dialog.BottomDialog
) : (Boolean) -> Unit {

    /**
     * A false argument does nothing. Each Ref must hold a non-null String by now, since every cast
     * to String throws on null.
     */
    override fun invoke(invoke_: Boolean) {
        if (invoke_) {
            val playerActivity = player

            Toast.makeText(playerActivity, playerActivity.resources.getString(R.string.downloading), Toast.LENGTH_SHORT).show()
            // HLS streams go through the m3u8 downloader
            if ((urlRef.element as String).contains(".m3u8")) {
                val downloader = VideoDownloaderM3u8(playerActivity)
                val title = titleRef.element as String
                val url = urlRef.element as String
                val fileName = fileNameRef.element as String
                downloader.enqueueDownload(title, videoData,sourceUrl, url, fileName)
            } else {
                val url = urlRef.element as String
                val fileName = fileNameRef.element as String
                val title = titleRef.element as String
                // The direct downloader takes the activity first and the title last, unlike the
                // m3u8 call above, so keep each argument order as written.
                DownloadingUtils.Downloadfile(player,sourceUrl, url, fileName, videoData, title)
            }
            dialog.dismiss()
            // Spaces in the extractor become underscores and letters go lower case, so an
            // extractor "Some Site" logs "downloading_video_from_some_site".
            playerActivity.logEvent("downloading_video_from_" + videoData.extractor.replace(" ", "_").lowercase())
            if (!NetworkUtils.isPremium(playerActivity)) {
                val adId = playerActivity.resources.getString(R.string.interstitial_high)
                val callback = PlayerToggleAction(playerActivity,playerActivity,5)

                AppUtils.showInterstitialAd(playerActivity,adId,"inner",PremiumLaunchAction(playerActivity,5), callback, showInDebug = false)
                // The early return means non-premium users never reach the rate dialog call below;
                // what happens after the ad is left to the two objects built with 5 and passed in.
                return
            }
            playerActivity.showRateDialog(playerActivity,playerActivity,true)
        }
    }

}
