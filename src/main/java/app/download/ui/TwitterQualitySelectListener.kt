/*
 * Handles a tap on one quality row by storing that row's label and URL in shared Ref holders and
 * moving the highlight onto the tapped card. Listeners built with the same holders share this
 * selection state: the card, name and size holders always point at the most recently tapped row.
 * Index 0 and every other index run identical steps.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class TwitterQualitySelectListener(
    val selectedQuality: Ref.ObjectRef<Any?> ,
    val binding: BindingHolder  ,
    val selectedUrl: Ref.ObjectRef<Any?>  ,
    val urls: VideoUrls  ,
    val currentCardView: Ref.ObjectRef<Any?>  ,
    val currentQualityName: Ref.ObjectRef<Any?>  ,
    val currentQualitySize: Ref.ObjectRef<Any?>  ,
    val activity: TwitterActivity,
    val index: Int

    ) :
    View.OnClickListener {
    /**
     * The holders are typed Any?, so each use casts back to the view type; a binding holding other
     * view types throws ClassCastException.
     */
    override fun onClick(view: View) {
        when(index){
            0-> {
                // The quality label is read from the row's third view at tap time, so it matches
                // whatever text the row currently shows.
                selectedQuality.element = (binding.third as TextView).text.toString()
                selectedUrl.element = urls.url
                // Colours change only when an earlier row is recorded and it differs from this
                // card. For example, tapping row A first repaints nothing and just records A.
                // Tapping row B next makes A's card transparent, resets A's texts and highlights
                // B's card. Tapping B again repaints nothing.
                if (currentCardView.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardView.element != binding.first) {
                    (currentCardView.element as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                    (currentQualityName.element as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (currentQualitySize.element as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.materialPrimary))
                    (binding.third as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (binding.fourth as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                }
                // The tapped row is recorded even when nothing was repainted, so the next tap on
                // another row knows which views to reset.
                currentCardView.element = binding.first as MaterialCardView
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
            else-> {
                // This branch repeats the index 0 steps, so a row's position does not change its
                // behaviour.
                selectedQuality.element = (binding.third as TextView).text.toString()
                selectedUrl.element = urls.url
                // The same rule applies here: there is no restyle on the first tap or a repeated
                // tap.
                if (currentCardView.element != null && currentQualityName.element != null && currentQualitySize.element != null && currentCardView.element != binding.first) {
                    (currentCardView.element as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                    (currentQualityName.element as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (currentQualitySize.element as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, R.color.materialPrimary))
                    (binding.third as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                    (binding.fourth as TextView).setTextColor(ContextCompat.getColor(activity, R.color.popupActionColor))
                }
                // The tapped row is recorded here as well.
                currentCardView.element = binding.first as MaterialCardView
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
        }
        }

    }
