/*
 * Chooses the card's icon and click handler from hasVideo. A found file gets the edit icon and a
 * CardClickListener in mode 0, which also receives the selected path refs. Otherwise the card gets
 * the download icon and a CardSelectClickListener in mode 1. It sets view state, and
 * facebookCardSetup calls it inside withContext(Dispatchers.Main).
 */
package app.download.ui

import app.handlers.CardSelectClickListener
import android.widget.ImageView
import android.widget.TextView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

fun facebookCardUpdate(
    hasVideo: Ref.BooleanRef,
    videoData: VideoApiData,
    index: Int,
    isAvailable: Ref.BooleanRef,
    binding: BindingHolder,
    cardTitle: Ref.ObjectRef<String>,
    cardSubtitle: Ref.ObjectRef<String>,
    videoUrls: VideoUrls,
    selectedUrl: Ref.ObjectRef<String>,
    selectedTitle: Ref.ObjectRef<String>,
    clickTarget: Ref.ObjectRef<MaterialCardView>,
    clickLabel: Ref.ObjectRef<TextView>,
    clickExtra: Ref.ObjectRef<TextView>,
    activity: FacebookActivity

) {
    // Both branches cast binding.first and binding.second, so a holder with other view types
    // throws ClassCastException.
    if (hasVideo.element) {
        // isAvailable is only ever raised to true here, for a one-URL video or for the card at
        // index 0. With three URLs and index 2, it keeps the caller's value.
        if (videoData.video_urls.size == 1 || index == 0) {
            isAvailable.element = true
        }
        (binding.second as ImageView).setImageResource(R.drawable.ic_edit)
        (binding.first as MaterialCardView).setOnClickListener(
            CardClickListener(isAvailable, cardTitle, binding, cardSubtitle, videoUrls, selectedUrl, selectedTitle, clickTarget, clickLabel, clickExtra, activity, 0)
        )
    } else {
        (binding.second as ImageView).setImageResource(R.drawable.download)
        (binding.first as MaterialCardView).setOnClickListener(
            CardSelectClickListener(isAvailable, cardTitle, binding, cardSubtitle, videoUrls, clickTarget as Ref.ObjectRef<MaterialCardView?>, clickLabel as Ref.ObjectRef<TextView?>, clickExtra as Ref.ObjectRef<TextView?>, activity, 1)
        )
    }
}
