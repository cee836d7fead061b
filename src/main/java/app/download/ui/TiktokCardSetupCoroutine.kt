/*
 * Fills a TiktokActivity card's download state and then wires its buttons. When the
 * downloaded-file list has entries, the first one's path marks the card as downloaded and fills
 * both the thumbnail and path refs; otherwise downloading is cleared. The button setup then runs
 * on the main thread with all the shared refs. If anything throws, the card's click falls back to
 * QualityItemClickListener with a final argument of 0.
 */
package app.download.ui

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import app.model.BindingHolder
import app.model.DownloadedFile
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that sets up TikTok card based on downloaded files and video data.
 */
suspend fun setupTiktokCard(
    activity: TiktokActivity,
    cardHolder: BindingHolder,
    videoId: String,
    downloading: Ref.BooleanRef,
    fileThumbnail: Ref.ObjectRef<String>,
    filePath: Ref.ObjectRef<String>,
    videoData: VideoApiData,
    position: Int,
    isSharedLink: Ref.BooleanRef,
    selectedQuality: Ref.ObjectRef<String>,
    selectedUrl: Ref.ObjectRef<String>,
    videoUrl: VideoUrls,
    currentCard: Ref.ObjectRef<MaterialCardView>,
    currentQualityName: Ref.ObjectRef<TextView>,
    currentQualitySize: Ref.ObjectRef<TextView>
) {
    try {
            val files = ArrayList<DownloadedFile>()
            val hasFiles = files.isNotEmpty()
            if (hasFiles) {
                downloading.element = true
                fileThumbnail.element = files.first().filePath.toString()
                filePath.element = fileThumbnail.element
            } else {
                downloading.element = false
            }
            // View setup runs on Dispatchers.Main because this suspend function may be resumed off
            // the main thread.
            withContext(Dispatchers.Main) {
                DownloadButtonSetupLambda(
                    downloading, videoData, position, isSharedLink, cardHolder, selectedQuality, selectedUrl, videoUrl,
                    fileThumbnail, filePath, currentCard, currentQualityName, currentQualitySize, activity
                ).invoke()
            }
        } catch (e: Exception) {
            (cardHolder.card as MaterialCardView).setOnClickListener {
                // Reached only after an exception in the try. Each card tap then builds a new
                // listener and forwards the tapped view to it.
                QualityItemClickListener(
                    selectedQuality, cardHolder, selectedUrl, videoUrl, currentCard, currentQualityName,
                    currentQualitySize, activity, 0
                ).onClick(it)
            }

        }


}
