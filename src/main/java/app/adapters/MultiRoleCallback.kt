package app.adapters

import android.widget.Toast
import app.dialog.ProgressDialogHolder
import app.download.ui2.DownloadingVideosFragment
import facebook.TwitterSnapListener
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * The second try of a Twitter re-download from the downloads list (MultiRoleHandler kind 8): the snap
 * service's answer for [url] opens the fragment's quality dialog with one entry per playlist, as the
 * first try does; no answer shows the not-found toast. [kind] only tells the instances apart.
 */
class MultiRoleCallback(
    val kind: Int,
    val fragment: DownloadingVideosFragment,
    val url: String,
    val quality: String,
    val filePath: String
) : TwitterSnapListener {

    override fun onTwitterSnap(model: GetSnapModelTwitter) {
        dismissLoading()
        val urls = ArrayList<VideoUrls>()
        for (play in model.data.playlists) {
            urls.add(VideoUrls(play.resolution, play.resolution, "mp4", play.playlist_url))
        }
        if (urls.isEmpty()) {
            onTwitterSnapError()
            return
        }
        val data = model.data
        fragment.showVideoQualityDialog(
            VideoApiData("success", data.description, "twitter", data.title, data.cover_url, "", "", urls),
            url, quality, filePath
        )
    }

    override fun onTwitterSnapError() {
        dismissLoading()
        try {
            Toast.makeText(fragment.requireContext(), fragment.resources.getString(R.string.no_video_found_list), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }
    }

    private fun dismissLoading() {
        try {
            ProgressDialogHolder.isShowing = false
            ProgressDialogHolder.dialog?.dismiss()
        } catch (e: Exception) {
        }
    }
}
