package app.handlers

import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * A download the Dailymotion player's page starts: the file name is guessed from the link, and the
 * file is offered in the player's download dialog as one entry, as the home browser does
 * (guessFileNameAndOffer, MimeTypeVideoCoroutine).
 */
class GuessFileNameCoroutine(
    private val url: String?,
    private val contentDisposition: String?,
    private val mimeType: String?,
    private val player: DailymotionPlayer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val link = url ?: return
        val fileName = URLUtil.guessFileName(link, contentDisposition, mimeType)
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "mp4"
        val data = VideoApiData("success", "", "others", fileName, link, "", "", listOf(VideoUrls("$ext---", "$ext---", ext, link)))
        withContext(Dispatchers.Main) { player.showDownloadDialog(data, link, link) }
    }
}
