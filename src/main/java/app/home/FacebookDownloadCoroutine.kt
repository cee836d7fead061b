/*
 * Offers a single JPG option, built from the thumbnail URL, in the owner's quality sheet, then
 * clears and dismisses the shared progress dialog. An empty thumbnail URL shows a
 * failed-to-download toast instead and leaves the dialog alone.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dialog.ProgressDialogHolder
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class FacebookDownloadCoroutine(
    private val thumbnailUrl: String,
    private val title: String?,
    private val owner: BrowserFragment,
    private val videoUrl: String,
    private val activity: FragmentActivity
) {
    suspend operator fun invoke() {
        if (thumbnailUrl != "") {

            val listTitle: MutableList<VideoUrls> = ArrayList()
            // The thumbnail URL is both the only option and the main URL, and the option's labels
            // and format are all "jpg".
            listTitle.add(VideoUrls("jpg", "jpg", "jpg", thumbnailUrl))
            owner.showQualitySheet(
                VideoApiData(
                    "success",
                    "",
                    "facebook",
                    title ?: "",
                    thumbnailUrl,
                    "",
                    "",
                    listTitle
                ),
                videoUrl,
                thumbnailUrl, false
            )

            try {
                // The flag is cleared before dismiss, so it stays reset even if dismiss throws,
                // whose exception is ignored.
                ProgressDialogHolder.isDialogShowing = false


                ProgressDialogHolder.progressDialog?.dismiss()
            } catch (e: Exception) {

            }

        } else {
            val s = owner.resources.getString(R.string.failed_to_download)
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()

        }


    }
}
