/*
 * Runs after a status download: it notifies the image and video status adapters and then shares
 * the saved copy to WhatsApp through the given fragment. All three mode branches carry out the
 * same steps, so the mode value does not change the result.
 */
package statussaver.ui

import app.status.StatusUtils
import java.io.File
import status.StatusItem
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

public class RemoveStatusFileAction(private val mode: Int, private val status: StatusItem, private val fragment: ViewFragment) : () -> Unit {
    override fun invoke(){
        if (mode == 0) {
            // When no current instance exists, a new unattached fragment is built here, and the
            // safe call skips the notify if its adapter is null; the same holds for the video
            // fragment.
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            // The path is built from status.file's name and a builder that already holds
            // downloadDir.
            fragment.shareToWhatsApp(
                File(
                    StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString()
                )
            )
        }else if (mode == 1) {
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            // The shared file is downloadDir followed directly by status.name, with no separator
            // inserted.
            fragment.shareToWhatsApp(
                File(
                    StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString()
                )
            )
        }else{
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            fragment.shareToWhatsApp(
                File(
                    StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString()
                )
            )
        }
    }
}
