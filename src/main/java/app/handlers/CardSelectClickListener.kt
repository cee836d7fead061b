/*
 * Handles a click on a quality card: it sets the shared selected flag, stores the card's title
 * text and URL, and records the clicked card's views as the current selection. Colours change only
 * when a previous card is already tracked and differs from this one, so the first click records
 * the card without repainting anything.
 */
package app.handlers

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import app.model.BindingHolder
import android.content.Context
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * The Ref parameters are holders shared with whoever created them, so writes here are seen by the
 * caller and by any listener given the same holders; binding.first must be a MaterialCardView, and
 * third and fourth must be TextViews.
 */
class CardSelectClickListener(val selected: Ref.BooleanRef, val selectedText: Ref.ObjectRef<String>, val binding: BindingHolder, val selectedUrl: Ref.ObjectRef<String>, val urls: VideoUrls, val currentCard: Ref.ObjectRef<MaterialCardView?>, val currentTitle: Ref.ObjectRef<TextView?>, val currentQuality: Ref.ObjectRef<TextView?>, val binder: Context, private val variant:Int):View.OnClickListener
{
    override fun onClick(v: View?)
    {
            // variant 0 marks the quality as selectable, any other variant clears the flag
            if(variant==0)
            {
                // When built by bindDailymotionQualityCard, this holder is that function's
                // showFlag.
                selected.element= true
                selectedText.element=(binding.third as TextView).text.toString()
                selectedUrl.element=urls.url
                // Example: the first click finds currentCard null and skips recolouring; a click
                // on a second card clears the first card to transparent and paints this one;
                // clicking the same card again skips recolouring.
                if(currentCard.element!=null && currentTitle.element!=null && currentQuality.element!=null && currentCard.element!=binding.first)
                {
                    currentCard.element!!.setCardBackgroundColor(ContextCompat.getColor(binder, android.R.color.transparent))
                    currentTitle.element!!.setTextColor(ContextCompat.getColor(binder, 2131099721))
                    currentQuality.element!!.setTextColor(ContextCompat.getColor(binder, 2131099721))
                    (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(binder, 2131099693))
                    (binding.third as TextView).setTextColor(ContextCompat.getColor(binder, 2131099721))
                    (binding.fourth as TextView).setTextColor(ContextCompat.getColor(binder, 2131099721))
                }
                  // Recorded after the check, so the comparison above sees the previous card and
                  // not this one.
                  currentCard.element=binding.first as MaterialCardView
                  currentTitle.element=binding.third as TextView
                  currentQuality.element=binding.fourth as TextView
            }
            else
            {
                // Clearing the flag is the only difference from the variant 0 branch; the text,
                // URL and tracking updates are identical.
                selected.element= false
            selectedText.element=(binding.third as TextView).text.toString()
            selectedUrl.element=urls.url
            if(currentCard.element!=null && currentTitle.element!=null && currentQuality.element!=null && currentCard.element!=binding.first)
            {
                currentCard.element!!.setCardBackgroundColor(ContextCompat.getColor(binder, android.R.color.transparent))
                currentTitle.element!!.setTextColor(ContextCompat.getColor(binder, 2131099721))
                currentQuality.element!!.setTextColor(ContextCompat.getColor(binder, 2131099721))
                (binding.first as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(binder, 2131099693))
                (binding.third as TextView).setTextColor(ContextCompat.getColor(binder, 2131099721))
                (binding.fourth as TextView).setTextColor(ContextCompat.getColor(binder, 2131099721))
            }
              currentCard.element=binding.first as MaterialCardView
              currentTitle.element=binding.third as TextView
              currentQuality.element=binding.fourth as TextView
            }
    }
}
