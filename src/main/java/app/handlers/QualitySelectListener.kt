/*
 * Handles a click on one quality option card shown by DailymotionPlayer. It stores the card's
 * label and the VideoUrls url into Ref.ObjectRef holders and moves the highlight from the
 * previously recorded card to this one. Because the holders are passed in rather than owned,
 * whoever shares them can read the latest selection, and the next click finds the card to
 * un-highlight.
 */
package app.handlers

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * The player is used only as the Context for resolving colour resources.
 */
class QualitySelectListener(
    val selectedQuality: Ref.ObjectRef<String>,
    val binding: BindingHolder,
    val selectedUrl: Ref.ObjectRef<String>,
    val videoUrls: VideoUrls,
    val currentCardView: Ref.ObjectRef<MaterialCardView>,
    val currentQualityName: Ref.ObjectRef<TextView>,
    val currentQualitySize: Ref.ObjectRef<TextView>,
    val player : DailymotionPlayer,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The quality label is taken from the text shown in qualityNameTV rather than from
        // videoUrls, so the label and the url come from different sources.
        selectedQuality.element = (binding.qualityNameTV as TextView).text.toString() // Set selected quality
        selectedUrl.element = videoUrls.url // Set selected URL

        // Reset the previously selected card and highlight this one
        if (currentCardView.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardView.element != (binding.qualityCard as MaterialCardView)) {
            currentCardView.element!!.setCardBackgroundColor(ContextCompat.getColor(player, android.R.color.transparent)) // Transparent
            currentQualityName.element!!.setTextColor(ContextCompat.getColor(player, R.color.white))
            currentQualitySize.element!!.setTextColor(ContextCompat.getColor(player, R.color.white))

            (binding.qualityCard as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(player, R.color.err))
            (binding.qualityNameTV as TextView).setTextColor(ContextCompat.getColor(player, R.color.white))
            (binding.qualitySizeTV as TextView).setTextColor(ContextCompat.getColor(player, R.color.white))
        }

        // Update current objects with the newly selected card
        currentCardView.element = binding.qualityCard as MaterialCardView
        // These refs are reassigned after recolouring, so the next click treats this card as the
        // previous selection.
        currentQualityName.element = binding.qualityNameTV as TextView
        currentQualitySize.element = binding.qualitySizeTV as TextView
    }
}
