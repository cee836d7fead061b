/*
 * Handles a tap on one row of a video-quality list. It stores the row's quality label and the URL
 * from its VideoUrls in the shared Ref boxes. It also moves the highlight from the row selected
 * before to this one. When the same boxes are given to every row's listener, they hold one
 * selection that every row reads and updates, and the card and two text views recorded there are
 * what the next click resets. The binding must hold a MaterialCardView in first and TextViews in
 * third and fourth, or the casts throw ClassCastException.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.model.BindingHolder
import app.resources.AppResources
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class QualityClickListener(
    private val selectedQuality: Ref.ObjectRef<Any?>,
    private val binding: BindingHolder,
    private val selectedUrl: Ref.ObjectRef<Any?>,
    private val urls: VideoUrls,
    private val currentCardview: Ref.ObjectRef<Any?>,
    private val currentQualityName: Ref.ObjectRef<Any?>,
    private val currentQualitySize: Ref.ObjectRef<Any?>,
    private val activity: FragmentActivity,
    private val mode: Int
) : View.OnClickListener {
    /**
     * The branch is picked by mode, and any value other than 0 goes through the same sequence of
     * steps as mode 0. Each tap reads the label text again, so the stored quality is whatever the
     * row shows when it is clicked.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                selectedQuality.element = (binding.third as TextView).text.toString()
                selectedUrl.element = urls.url

                // The earlier row is reset only when it is recorded and differs from this one. On
                // the first click, when all are null, the clicked row is still highlighted and
                // recorded below.
                if (currentCardview.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardview.element != binding.first as MaterialCardView) {
                    (currentCardview.element as MaterialCardView).setCardBackgroundColor(AppResources.getColor(activity, android.R.color.transparent))
                    (currentQualityName.element as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                    (currentQualitySize.element as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                }
                (binding.first as MaterialCardView).setCardBackgroundColor(AppResources.getColor(activity, R.color.colorPrimary))
                (binding.third as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                (binding.fourth as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))

                // Update current selection
                currentCardview.element = binding.first as MaterialCardView
                // Recording this row's views is what lets a later click on another row reset them.
                // For example, tapping row A then row B leaves A's card transparent and B's card
                // colorPrimary, with all three refs pointing at B's views. Tapping A twice skips
                // the reset because the card matches, and only applies the highlight again.
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
            else -> { // (Any other mode as default)
                val qualityName = (binding.third as TextView).text.toString()
                selectedQuality.element = qualityName
                // The label and the URL are stored together, so selectedQuality and selectedUrl
                // always describe the same row.
                selectedUrl.element = urls.url

                // The reset runs only when all three refs are set and hold a different card, so
                // the first click resets nothing.
                if (currentCardview.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardview.element != binding.first as MaterialCardView) {
                    (currentCardview.element as MaterialCardView).setCardBackgroundColor(AppResources.getColor(activity, android.R.color.transparent))
                    (currentQualityName.element as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                    (currentQualitySize.element as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                }
                (binding.first as MaterialCardView).setCardBackgroundColor(AppResources.getColor(activity, R.color.colorPrimary))
                (binding.third as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))
                (binding.fourth as TextView).setTextColor(AppResources.getColor(activity, R.color.statusBarColo))

                // Update current selection
                currentCardview.element = binding.first as MaterialCardView
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
        }
    }
}
