/*
 * Prepares a Twitter quality card by setting hasVideo and, when a stored file exists, copying its
 * path into selectedUrl and selectedTitle. It then binds the card on the main thread. If any step
 * throws, including the binding, binding.first instead gets a TwitterQualitySelectListener in mode
 * 1.
 */
package app.download.ui

import android.widget.ImageView
import android.widget.TextView
import app.model.BindingHolder
import app.model.DownloadedFile
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun twitterCardSetup(
    activity: TwitterActivity,
    binding: BindingHolder,
    tweetUrl: String,
    hasVideo: Ref.BooleanRef,
    selectedUrl: Ref.ObjectRef<String>,
    selectedTitle: Ref.ObjectRef<String>,
    videoData: VideoApiData,
    index: Int,
    isAvailable: Ref.BooleanRef,
    cardTitle: Ref.ObjectRef<String>,
    cardSubtitle: Ref.ObjectRef<String>,
    videoUrls: VideoUrls,
    clickTarget: Ref.ObjectRef<MaterialCardView>,
    clickLabel: Ref.ObjectRef<TextView>,
    clickExtra: Ref.ObjectRef<TextView>
) {
    // withContext rethrows binding failures into this catch. The Any? casts only widen the Ref
    // type parameters for the fallback listener.
    try {
        // Always empty here, so the card starts in the not-downloaded state.
        val existingFiles = ArrayList<DownloadedFile>()
        // With nothing found, selectedUrl and selectedTitle keep whatever the caller stored in
        // them.
        if (existingFiles.isNotEmpty()) {
            hasVideo.element = true
            selectedUrl.element = existingFiles.first().filePath.toString()
            selectedTitle.element = selectedUrl.element
        } else {
            hasVideo.element = false
        }
        // Binding runs on Dispatchers.Main, and this function resumes only after
        // bindTwitterQualityCard returns, so videoData and index are used there and not before.
        withContext(Dispatchers.Main) {
            bindTwitterQualityCard(hasVideo, videoData, index, isAvailable, binding, cardTitle, cardSubtitle, videoUrls, selectedUrl, selectedTitle, clickTarget, clickLabel, clickExtra, activity)
        }
    } catch (ignored: Exception) {
        (binding.first as MaterialCardView).setOnClickListener(
            @Suppress("UNCHECKED_CAST") TwitterQualitySelectListener(cardTitle as Ref.ObjectRef<Any?>, binding, cardSubtitle as Ref.ObjectRef<Any?>, videoUrls, clickTarget as Ref.ObjectRef<Any?>, clickLabel as Ref.ObjectRef<Any?>, clickExtra as Ref.ObjectRef<Any?>, activity, 1)
        )
    }
}
