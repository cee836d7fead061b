/*
 * Decides whether a video entry counts as already downloaded and stores that in the shared flag
 * and path holders. It then builds the matching card on the main thread through
 * InstagramCardSetupCoroutine, whose choice of icon and listener follows the flag. If any
 * Exception escapes, the card instead gets a QualitySelectListener with 1 as its last argument.
 */
package app.download.ui

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.BindingHolder
import app.model.DownloadedFile
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class InstagramLoadCoroutine(
    private val activity: InstagramActivity,
    private val binding: BindingHolder,
    private val baseUrl: String,
    private val isAlreadyDownloaded: Ref.BooleanRef,
    private val mediaId: Ref.ObjectRef<String>,
    private val mediaIdOut: Ref.ObjectRef<String>,
    private val videoData: VideoApiData,
    private val index: Int,
    private val isSingleQuality: Ref.BooleanRef,
    private val downloadUrl: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val videoUrls: VideoUrls,
    private val quality: Ref.ObjectRef<MaterialCardView>,
    private val title: Ref.ObjectRef<TextView>,
    private val thumbnail: Ref.ObjectRef<TextView>,
    private val activity2: InstagramActivity
) {

    /**
     * Must be called from a coroutine; it suspends while the card setup runs on the main
     * dispatcher.
     */
    suspend fun run() {
        // Exception also covers CancellationException, so a cancelled run ends in the fallback
        // listener as well. That listener is set on the caller's dispatcher, which is not
        // necessarily the main one.
        try {

                // As built here the list starts empty, so the else branch runs and the flag is set
                // to false.
                val hit = ArrayList<DownloadedFile>()

                if (hit.isNotEmpty()) {
                    isAlreadyDownloaded.element = true
                    // With an entry, the first file's path is stored in both holders, so both of
                    // them read the same string.
                    mediaId.element = hit.first().filePath.toString()
                    mediaIdOut.element = mediaId.element
                } else {
                    isAlreadyDownloaded.element = false
                }
                // View work moves to Dispatchers.Main, and an exception thrown there is rethrown
                // here and reaches the catch.
                withContext(Dispatchers.Main) {
                    // The holders written above are the same objects the card's listener will
                    // later read.
                    InstagramCardSetupCoroutine(
                        isAlreadyDownloaded,
                        videoData,
                        index,
                        isSingleQuality,
                        binding,
                        downloadUrl,
                        fileName,
                        videoUrls,
                        mediaId,
                        mediaIdOut,
                        quality,
                        title,
                        thumbnail,
                        activity2
                    ).run()
                }

        } catch (e: Exception) {
            (binding.first as MaterialCardView).setOnClickListener(
                QualitySelectListener(
                    downloadUrl,
                    binding,
                    fileName,
                    videoUrls,
                    quality,
                    title,
                    thumbnail,
                    activity2,
                    1
                )
            )
        }
    }
}
