/*
 * Sets one quality card's icon and click handler from the availableRef flag. When the flag is set,
 * the card gets a visibility icon and a CardClickListener built with 3; otherwise it gets a
 * bookmark-plus icon and a CardSelectClickListener built with 1. Each Ref holder is passed as the
 * same object, so values written into it are seen by every card and listener sharing it.
 * binding.first must be a MaterialCardView and binding.second an ImageView, or the casts throw.
 */
package app.download.ui

import android.widget.TextView
import app.handlers.CardSelectClickListener
import android.widget.ImageView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Kart görünümünü ayarlar:
 *  - Kart seçilebilirse ve tek URL varsa ya da ilk öğeyse forceProgressVisibility işaretlenir
 *  - İkonu buna göre ayarlar
 *  - Seçilebilir kartlara CardClickListener, diğerlerine CardSelectClickListener bağlar
 */
fun bindTwitterQualityCard(
    availableRef: Ref.BooleanRef,
    data: VideoApiData,
    index: Int,
    forceProgressVisibility: Ref.BooleanRef,
    binding: BindingHolder,
    urlRef: Ref.ObjectRef<String>,
    titleRef: Ref.ObjectRef<String>,
    selectedUrlData: VideoUrls,
    linkRef: Ref.ObjectRef<String>,
    linkSourceRef: Ref.ObjectRef<String>,
    activeCardRef: Ref.ObjectRef<MaterialCardView>,
    activeTitleRef: Ref.ObjectRef<TextView>,
    activeLinkRef: Ref.ObjectRef<TextView>,
    activity: TwitterActivity
) {
    // The flag is read once at bind time, so a later change to availableRef.element does not
    // rebind this card's icon or listener.
    if (availableRef.element) {
        // With three URLs only index 0 passes. The size check adds a case only when the list has
        // one URL and index is not 0.
        if ((data.video_urls.size == 1) || (index == 0)) {
            // This path only ever sets the flag to true and never resets it, and the listener
            // receives this same Ref.
            forceProgressVisibility.element = true
        }
        (binding.second as ImageView).setImageResource(R.drawable.ic_visibility_24dp)
        (binding.first as MaterialCardView).setOnClickListener(
            CardClickListener(
                forceProgressVisibility,
                urlRef,
                binding,
                titleRef,
                selectedUrlData,
                linkRef,
                linkSourceRef,
                activeCardRef,
                activeTitleRef,
                activeLinkRef,
                activity,
                3
            )
        )
    } else {
        (binding.second as ImageView).setImageResource(R.drawable.ic_bookmark_plus_24dp)
        (binding.first as MaterialCardView).setOnClickListener(
            @Suppress("UNCHECKED_CAST") CardSelectClickListener(
                forceProgressVisibility,
                urlRef,
                binding,
                titleRef,
                selectedUrlData,
                activeCardRef as Ref.ObjectRef<MaterialCardView?>,
                activeTitleRef as Ref.ObjectRef<TextView?>,
                activeLinkRef as Ref.ObjectRef<TextView?>,
                activity,
                1
            )
        )
    }
}
