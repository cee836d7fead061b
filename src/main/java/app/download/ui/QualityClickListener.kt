/*
 * Handles a tap on one row of a video-quality list. It stores the row's quality text and the bound
 * video URL into shared refs, clears the highlight of the previously recorded row, highlights the
 * tapped row, and records its views as the current selection. Listeners built with the same refs
 * share that state, so each tap sees the views left by the previous tap, possibly from another
 * row's listener. Both mode branches run the same steps.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import app.model.BindingHolder
import app.resources.AppResources
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * binding.first must be a MaterialCardView and binding.third and binding.fourth TextViews,
 * otherwise the casts in onClick throw ClassCastException; the three current* refs start empty
 * until the first tap fills them.
 */
class QualityClickListener(
    val selectedQuality: Ref.ObjectRef<Any?>,
    val binding: BindingHolder,
    val selectedUrl: Ref.ObjectRef<Any?>,
    val videoUrls: VideoUrls,
    val currentCardview: Ref.ObjectRef<Any?>,
    val currentQualityName: Ref.ObjectRef<Any?>,
    val currentQualitySize: Ref.ObjectRef<Any?>,
    val activity: android.content.Context,
   val mode: Int

): View.OnClickListener {
    /**
     * Runs the reset-then-highlight order so at most one card among listeners sharing these refs
     * keeps my_download_color after a tap.
     */
    override fun onClick(view: View?) {
        // Mode 0 and every other value currently do identical work, so changing one branch alone
        // makes the modes diverge.
        when (mode) {
            0 -> {
                // The quality label comes from the row's displayed text, so it is exactly what the
                // user saw, not a separate value.
                this.selectedQuality.element = (this.binding.third as TextView).text.toString()
                // The URL comes from the VideoUrls bound to this listener, so each row's listener
                // carries its own URL.
                this.selectedUrl.element = this.videoUrls.url
                // Resets only an earlier row that was recorded and is a different card. The
                // clicked row is highlighted below on every click, the first included.
                if (this.currentCardview.element != null && this.currentQualityName.element != null && this.currentQualitySize.element != null && this.currentCardview.element != this.binding.first) {
                    (this.currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        AppResources.getColor(activity, android.R.color.transparent)
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        AppResources.getColor(
                            activity,
                            R.color.maverick_new_dark_grey
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        AppResources.getColor(
                            activity,
                            R.color.maverick_new_dark_grey
                        )
                    )
                }
                // The newly chosen card gets the highlight color, and a previous card was
                // reset to transparent above.
                (binding.first as MaterialCardView).setCardBackgroundColor(
                    AppResources.getColor(
                        activity,
                        R.color.my_download_color
                    )
                )
                (binding.third as TextView).setTextColor(
                    AppResources.getColor(
                        activity,
                        R.color.maverick_new_dark_grey
                    )
                )
                (binding.fourth as TextView).setTextColor(
                    AppResources.getColor(
                        activity,
                        R.color.maverick_new_dark_grey
                    )
                )
                // Recording the tapped views lets the next tap reset them; tapping the same card
                // again skips the reset because the stored card equals binding.first.
                this.currentCardview.element = this.binding.first as MaterialCardView
                this.currentQualityName.element = this.binding.third as TextView
                this.currentQualitySize.element = this.binding.fourth as TextView
            }


            else -> {
                // Same as mode 0: the label and URL are overwritten on every tap, so the last
                // tapped row wins.
                this.selectedQuality.element = (this.binding.third as TextView).text.toString()
                this.selectedUrl.element = this.videoUrls.url
                // Example: tap row A, then row B; A's card turns transparent and B gets
                // my_download_color. Tap B again and this test fails, so B is only highlighted
                // again. Text colors are dark grey in both states, so only the card background
                // changes.
                if (this.currentCardview.element != null && this.currentQualityName.element != null && this.currentQualitySize.element != null && this.currentCardview.element != this.binding.first) {
                    (this.currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        AppResources.getColor(activity, android.R.color.transparent)
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        AppResources.getColor(
                            activity,
                            R.color.maverick_new_dark_grey
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        AppResources.getColor(
                            activity,
                            R.color.maverick_new_dark_grey
                        )
                    )
                }
                (binding.first as MaterialCardView).setCardBackgroundColor(
                    AppResources.getColor(
                        activity,
                        R.color.my_download_color
                    )
                )
                (binding.third as TextView).setTextColor(
                    AppResources.getColor(
                        activity,
                        R.color.maverick_new_dark_grey
                    )
                )
                (binding.fourth as TextView).setTextColor(
                    AppResources.getColor(
                        activity,
                        R.color.maverick_new_dark_grey
                    )
                )
                // These writes must come after the reset above, or the reset would target the row
                // just tapped.
                this.currentCardview.element = this.binding.first as MaterialCardView
                this.currentQualityName.element = this.binding.third as TextView
                this.currentQualitySize.element = this.binding.fourth as TextView
            }
        }
    }
}
