/*
 * Handles a click on one quality card in TiktokHelpActivity. It stores the card's title text and
 * URL in shared holders, moves the highlight from the previously tracked card to this one, and
 * records this card's views as the current ones. Each click on a different card clears the colours
 * of the card held in currentCardView before painting the new one, so only the last card clicked
 * stays highlighted. Both variant branches take the same steps.
 */
package app.handlers

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import app.model.BindingHolder
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

/**
 * binding.first must be a MaterialCardView, and third and fourth must be TextViews. When every
 * card's listener gets the same Ref holders, those holders track the one current selection across
 * cards.
 */
class TiktokQualityClickListener(val selectedQuality: Ref.ObjectRef<String>, val binding: BindingHolder, val selectedUrl: Ref.ObjectRef<String>, val urls: VideoUrls, val currentCardView: Ref.ObjectRef<MaterialCardView?>, val currentQualityName: Ref.ObjectRef<TextView?>, val currentQualitySize: Ref.ObjectRef<TextView?>, val activity: TiktokHelpActivity, private val variant:Int):View.OnClickListener
{

    override fun onClick(p0: View?)
    {
                if(variant==0)
                {
                    selectedQuality.element=(binding.third as TextView).text.toString()
                    // urls belongs to this card, so the stored text and URL always describe the
                    // last card clicked.
                    selectedUrl.element=urls.url
                    // When a different card is clicked, the old card (if any) is cleared and the
                    // new one painted.
                    if(currentCardView.element!=binding.first)
                    {
                        // The safe calls mean that on the first click, with all three holders
                        // still null, nothing is cleared and only the new card is painted.
                        currentCardView.element?.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        currentQualityName.element?.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        currentQualitySize.element?.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, 2131099693))
                        (binding.third as TextView).setTextColor(ContextCompat.getColor(activity, 2131099721))
                        (binding.fourth as TextView).setTextColor(ContextCompat.getColor(activity, 2131099721))
                    }
                    // These assignments sit outside the if, so a click on the already-current card
                    // just stores the same views again; a later click on another card then clears
                    // them.
                    currentCardView.element=binding.first as MaterialCardView
                    currentQualityName.element=binding.third as TextView
                    currentQualitySize.element=binding.fourth as TextView
                }
                else
                {

                    // Repeated clicks on the same card store the text and URL again each time,
                    // without any recolouring.
                    selectedQuality.element=(binding.third as TextView).text.toString()
                    selectedUrl.element=urls.url
                    if(currentCardView.element!=binding.first)
                    {
                        currentCardView.element?.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                        currentQualityName.element?.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        currentQualitySize.element?.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_dark))
                        (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(activity, 2131099693))
                        (binding.third as TextView).setTextColor(ContextCompat.getColor(activity, 2131099721))
                        (binding.fourth as TextView).setTextColor(ContextCompat.getColor(activity, 2131099721))
                    }
                    currentCardView.element=binding.first as MaterialCardView
                    currentQualityName.element=binding.third as TextView
                    currentQualitySize.element=binding.fourth as TextView
                }
    }
}
