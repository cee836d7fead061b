/*
 * Checks whether the media in a card was already saved by querying the file DAO with the card's
 * title text and the download URL. It stores the result and the saved path in the shared Ref
 * holders, then wires the card's click handling on the main thread. The Ref arguments are mutable
 * cells shared with bindVideoCardClicks, so values written here are read later when the card is
 * tapped. If anything in the try block throws, such as a failed cast of holder.third, the card
 * falls back to a plain AdapterClickListener.
 */
package app.home

import android.graphics.Bitmap
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.model.BindingHolder
import app.model.DownloadedFile
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun BrowserFragment.checkDownloadedVideo(
    holder: BindingHolder,
    downloadUrl: String,
    isAlreadyDownloaded: Ref.BooleanRef,
    filePath: Ref.ObjectRef<String>,
    pathForDatabase: Ref.ObjectRef<String>,
    videoApiData: VideoApiData,
    position: Int,
    isPhotos: Ref.BooleanRef,
    jobOne: Ref.ObjectRef<Job?>,
    jobTwo: Ref.ObjectRef<Job?>,
    item: VideoUrls,
    itemCommon: Ref.ObjectRef<VideoUrls?>,
    twitterBitmap: Ref.ObjectRef<Bitmap?>,
    timerText: Ref.ObjectRef<TextView?>,
    requireActivity: FragmentActivity,
) {
    try {
        // A null database or DAO gives an empty list, so the file counts as not downloaded instead
        // of failing.
        val downloadedVideo: MutableList<DownloadedFile> = database?.fileDao()?.findByTitle(
            (holder.third as TextView).text.toString(), downloadUrl
        ) ?: mutableListOf()
        isAlreadyDownloaded.element = downloadedVideo.isNotEmpty()
        if (downloadedVideo.isNotEmpty()) {
            // When several rows match, only the first row's path is used, and filePath and
            // pathForDatabase both start from that same value.
            val path: String = downloadedVideo.first().filePath.toString()
            filePath.element = path
            pathForDatabase.element = path
        }
        // Binding listeners touches views, so it runs on the main dispatcher, while the query
        // above runs on the caller's context.
        withContext(Dispatchers.Main) {
            bindVideoCardClicks(
                isAlreadyDownloaded,
                videoApiData,
                position,
                isPhotos,
                holder,
                jobOne,
                jobTwo,
                item,
                filePath,
                pathForDatabase,
                itemCommon,
                twitterBitmap,
                timerText,
                requireActivity,
            )
        }
    } catch (_: Exception) {
        // The fallback listener receives no download state, so isAlreadyDownloaded and both paths
        // are not passed on.
        val cardView: MaterialCardView = holder.first as MaterialCardView
        cardView.setOnClickListener(
            AdapterClickListener(
                jobOne,
                holder,
                jobTwo,
                item,
                itemCommon,
                twitterBitmap,
                timerText,
                requireActivity
            )
        )

    }
}
