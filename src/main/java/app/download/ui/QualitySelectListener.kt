/*
 * Handles a tap on one quality option card. It stores the option's label and URL in shared Ref
 * holders, recolours the previously selected card, and then records the tapped card's views as
 * current. Every option's listener gets the same Refs, so together they track one selection across
 * the list.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class QualitySelectListener(
    private val selectedQuality: Ref.ObjectRef<String>,
    private val binding: BindingHolder,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val urls: VideoUrls,
    private val currentCardview: Ref.ObjectRef<MaterialCardView>,
    private val currentQualityName: Ref.ObjectRef<TextView>,
    private val currentQualitySize: Ref.ObjectRef<TextView>,
    private val activity: InstagramActivity,
    private val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        // The label view's text becomes the selected quality, and the option's URL becomes the
        // selected URL, on every tap, including repeats.
        selectedQuality.element = (binding.third as TextView).text.toString()
        selectedUrl.element = urls.url
        // Reset the previously selected card and highlight the tapped one
        if (currentCardview.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardview.element != binding.first){
            currentCardview.element!!.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
            currentQualityName.element!!.setTextColor(ContextCompat.getColor(activity, R.color.color_item_quality_name))
            currentQualitySize.element!!.setTextColor(ContextCompat.getColor(activity, R.color.color_item_quality_name))
            (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.color_download_button))
            (binding.third as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_item_quality_name))
            (binding.fourth as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_item_quality_name))
        }

        // These are stored after the recolouring so that the next tap on another card can find
        // this one and reset it.
        currentCardview.element = binding.first as MaterialCardView
        currentQualityName.element = binding.third as TextView
        currentQualitySize.element = binding.fourth as TextView
    }
}
