/*
 * Sets up one quality card for InstagramActivity by choosing the card's icon and click listener
 * from the shared already-downloaded flag. A downloaded item gets a play icon and a
 * CardClickListener, and anything else gets a download icon and a CardSelectClickListener; both
 * listeners receive 1 as their last argument. The Ref holders are handed on as shared objects, so
 * values written into them later are what the listener sees. run changes views, so it belongs on
 * the main thread.
 */
package app.download.ui

import android.widget.TextView
import app.handlers.CardSelectClickListener
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import app.model.BindingHolder
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * binding.first must be a MaterialCardView and binding.second an ImageView, or run throws
 * ClassCastException at the cast.
 */
class InstagramCardSetupCoroutine(
    private val isAlreadyDownloaded: Ref.BooleanRef,
    private val videoData: VideoApiData,
    private val index: Int,
    private val isSingleQuality: Ref.BooleanRef,
    private val binding: BindingHolder,
    private val outputUrl: Ref.ObjectRef<String>,
    private val outputPath: Ref.ObjectRef<String>,
    private val videoUrls: VideoUrls,
    private val downloadUrl: Ref.ObjectRef<String>,
    private val fileName: Ref.ObjectRef<String>,
    private val quality: Ref.ObjectRef<MaterialCardView>,
    private val title: Ref.ObjectRef<TextView>,
    private val thumbnail: Ref.ObjectRef<TextView>,
    private val activity: InstagramActivity
) {

    /**
     * Takes effect once per call: it replaces the icon and any click listener previously set on
     * the card.
     */
    fun run() {
        // The flag is read only at this point, so changing it afterwards does not swap the
        // listener already attached.
        if (isAlreadyDownloaded.element) {
            // isSingleQuality is only ever set to true here, never cleared. For example, a list of
            // three URLs at index 0 sets it, while the same list at index 2 leaves its earlier
            // value.
            if (videoData.video_urls.size == 1 || index == 0) {
                isSingleQuality.element = true
            }

            (binding.second as ImageView).setImageResource(R.drawable.ic_play_arrow_new)
            (binding.first as MaterialCardView).setOnClickListener(
                CardClickListener(    isSingleQuality,
                    outputUrl,
                    binding,
                    outputPath,
                    videoUrls,
                    downloadUrl,
                    fileName,
                    quality,
                    title,
                    thumbnail,
                    activity,
                    1)
            )
        } else {
            (binding.second as ImageView).setImageResource(R.drawable.ic_baseline_download_for_offline_24)
            (binding.first as MaterialCardView).setOnClickListener(
                CardSelectClickListener(
                    isSingleQuality,
                    outputUrl,
                    binding,
                    outputPath,
                    videoUrls,
                    quality as Ref.ObjectRef<MaterialCardView?>,
                    title as Ref.ObjectRef<TextView?>,
                    thumbnail as Ref.ObjectRef<TextView?>,
                    activity,
                    1)
            )
        }

    }
}
