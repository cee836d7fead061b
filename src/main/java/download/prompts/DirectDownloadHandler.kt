/*
 * Invoked with a Boolean result, it shows the download-complete dialog for the URL and quality the
 * shared boxes hold at that moment, then the rate dialog with that result.
 */
package download.prompts

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

class DirectDownloadHandler(private val player: HotVideoPlayer, private val selectedUrl: Ref.ObjectRef<String>,
                             private val selectedQuality: Ref.ObjectRef<String>) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(player, player, selectedUrl.element, selectedQuality.element)
        player.showRateDialog(player, player, result)
    }
}
