/*
 * Handles a tap on one quality row. It writes the row's label and URL into shared references that
 * other code reads as the current choice. It also moves the highlight from the previously tapped
 * row to this one. The three current-row references are shared by all rows' listeners, so each
 * click first restyles the old row and then records its own views for the next click.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * binding is read positionally: first is the row's card, third its quality label and fourth its
 * size text, as the casts below require.
 */
class QualityItemClickListener(
    private val selectedQuality: Ref.ObjectRef<String>,
    private val binding: BindingHolder,
    private val selectedUrl: Ref.ObjectRef<String>,
    private val videoUrls: VideoUrls,
    private val currentCardview: Ref.ObjectRef<MaterialCardView>,
    private val currentQualityName: Ref.ObjectRef<TextView>,
    private val currentQualitySize: Ref.ObjectRef<TextView>,
    private val activity: TiktokActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The label text becomes the chosen quality and the row's URL the chosen download link,
        // even when the same row is tapped twice.
        selectedQuality.element = (binding.third as TextView).text.toString()
        selectedUrl.element = videoUrls.url

        // On the first click all three references are still null, so no colours change; the row's
        // views are only recorded below.
        if (currentCardview.element != null && currentQualityName.element != null && currentQualitySize.element != null) {
            // Tapping the row that is already current skips the restyling, so its colours stay as
            // they are.
            if (currentCardview.element != binding.first) {
                //Old state
                currentCardview.element!!.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        android.R.color.transparent
                    )
                )
                currentQualityName.element!!.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey
                    )
                )
                currentQualitySize.element!!.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey
                    )
                )

                //New State
                (binding.first as MaterialCardView).setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.green_light_color
                    )
                )
                (binding.third as TextView).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey
                    )
                )
                (binding.fourth as TextView).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.grey
                    )
                )
            }
        }
        // These are stored after the restyling so that the next click treats this row as the old
        // state.
        currentCardview.element = binding.first as MaterialCardView
        currentQualityName.element = binding.third as TextView
        currentQualitySize.element = binding.fourth as TextView
    }
}
