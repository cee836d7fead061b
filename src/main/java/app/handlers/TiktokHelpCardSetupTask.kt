/*
 * Sets up one video-quality card's icon and click listener, based on flag. If flag is set, the
 * card gets the green check icon and a CardClickListener in mode 5 that receives every Ref. If it
 * is not set, the card gets the cross icon and a CardSelectClickListener in mode 1 that receives a
 * subset of the Refs. The Ref wrappers are passed themselves, not their elements, so each listener
 * reads whatever the wrappers hold at click time.
 */
package app.handlers

import android.widget.TextView
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import app.download.ui.CardClickListener
import app.model.BindingHolder
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Most parameters are Ref wrappers typed with a star projection. The cross branch casts several to
 * concrete element types, and those unchecked casts are not verified at runtime, so a wrong
 * element type fails only when the listener reads it.
 */
internal class TiktokHelpCardSetupTask(
    private val flag: Ref.BooleanRef,
    private val video: VideoApiData,
    private val position: Int,
    private val shownOnce: Ref.BooleanRef,
    private val cardBinding: BindingHolder,
    private val dialogRef: Ref.ObjectRef<*>,
    private val name: Ref.ObjectRef<*>,
    private val urls: VideoUrls,
    private val domainMLookup: Ref.ObjectRef<*>,
    private val videoId: Ref.ObjectRef<*>,
    private val cookieHeader: Ref.ObjectRef<*>,
    private val adView: Ref.ObjectRef<*>,
    private val downloadInfo: Ref.ObjectRef<*>,
    private val activity: TiktokHelpActivity
) {
    suspend fun run() {
        // Reads flag once, when the task runs. A later change to flag does not re-select the
        // branch.
        if (flag.element) {
            // With a single URL this holds at any position. With three URLs, only position 0 sets
            // it, and position 2 leaves shownOnce unchanged.
            if (video.video_urls.size == 1 || position == 0) {
                // This only ever sets the value to true and never resets it here.
                shownOnce.element = true
            }
            (cardBinding.second as ImageView).setImageResource(R.drawable.checked_with_green_bg)
            (cardBinding.first as MaterialCardView).setOnClickListener(
                CardClickListener(
                    shownOnce,
                    dialogRef,
                    cardBinding,
                    name,
                    urls,
                    domainMLookup,
                    videoId,
                    cookieHeader,
                    adView,
                    downloadInfo,
                    activity,
                    5
                )
            )
        } else {
            (cardBinding.second as ImageView).setImageResource(R.drawable.cross)
            (cardBinding.first as MaterialCardView).setOnClickListener(
                @Suppress("UNCHECKED_CAST") CardSelectClickListener(
                    shownOnce,
                    dialogRef as Ref.ObjectRef<String>,
                    cardBinding,
                    name as Ref.ObjectRef<String>,
                    urls,
                    cookieHeader as Ref.ObjectRef<MaterialCardView?>,
                    adView as Ref.ObjectRef<TextView?>,
                    downloadInfo as Ref.ObjectRef<TextView?>,
                    activity,
                    1
                )
            )
        }
    }
}
