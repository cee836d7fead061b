/*
 * Checks the file store for a download matching the URL and the card's label text, and records the
 * result in the shared refs. It then binds the card on the main thread. If any step throws, the
 * card instead gets a QualityClickListener in mode 1, so it stays clickable.
 */
package app.download.ui

import android.widget.ImageView
import android.widget.TextView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

suspend fun facebookCardSetup(
    activity: FacebookActivity,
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
    // The catch also covers failures inside facebookCardUpdate, because withContext rethrows them
    // here. The Any? casts only widen the Ref type parameters for the fallback listener.
    try {
        // A null database, DAO or lookup result yields an empty list. The label text is read by
        // casting binding.third to TextView, so a holder with another view type lands in the
        // catch.
        val existingFiles = listOfNotNull(activity.database?.fileDao()?.findFile(tweetUrl, (binding.third as TextView).text.toString()))
        if (existingFiles.isNotEmpty()) {
            hasVideo.element = true
            selectedUrl.element = existingFiles.first().filePath.toString()
            // The title gets the same path string as the URL, not a separate name.
            selectedTitle.element = selectedUrl.element
        } else {
            hasVideo.element = false
        }
        withContext(Dispatchers.Main) {
            facebookCardUpdate(hasVideo, videoData, index, isAvailable, binding, cardTitle, cardSubtitle, videoUrls, selectedUrl, selectedTitle, clickTarget, clickLabel, clickExtra, activity)
        }
    } catch (ignored: Exception) {
        (binding.first as MaterialCardView).setOnClickListener(@Suppress("UNCHECKED_CAST") QualityClickListener(cardTitle as Ref.ObjectRef<Any?>, binding, cardSubtitle as Ref.ObjectRef<Any?>, videoUrls, clickTarget as Ref.ObjectRef<Any?>, clickLabel as Ref.ObjectRef<Any?>, clickExtra as Ref.ObjectRef<Any?>, activity, 1))
    }
}
