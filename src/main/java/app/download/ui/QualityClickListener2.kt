/*
 * Keeps one quality card highlighted in a list: each click stores the row's quality text and a URL
 * into caller-owned Ref.ObjectRef holders, clears the colours of the previously highlighted views
 * and colours the clicked ones. The selection state lives in those shared refs, not in the
 * listener, so all listeners of one list must receive the same ref objects. variant selects the
 * owner's concrete type and the ref layout: fragment variants 4 and 5 take the URL from a
 * VideoUrls payload and shift the view refs by one; the other variants keep the size view in
 * payload.
 */
package app.download.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.handlers.BaseActivity
import app.drarivo.ShotsItemFragment
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import download.prompts.HotItemFragment
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class QualityClickListener2 : View.OnClickListener {
    /**
     * A VideoUrls when built by the fragment constructor, or a Ref holding the last highlighted
     * size view when built by the activity constructor; onClick casts it by variant, so a mismatch
     * throws ClassCastException.
     */
    val payload: Any
    /**
     * A Fragment or a BaseActivity; each branch casts it to one concrete class, so variant and
     * owner type must agree or the click throws.
     */
    val owner: Any
    /**
     * first, third and fourth are cast to the clicked row's MaterialCardView, quality-name
     * TextView and size TextView.
     */
    val binding: BindingHolder
    /**
     * Activity variants: the last highlighted card. Fragment variants: the last highlighted name
     * view.
     */
    val currentCardview: Ref.ObjectRef<Any?>
    /**
     * Output of every click: the URL the user picked, read by whoever owns the ref.
     */
    val selectedUrl: Ref.ObjectRef<Any?>
    /**
     * Activity variants: the last highlighted name view. Fragment variants: the last highlighted
     * size view.
     */
    val currentQualityName: Ref.ObjectRef<Any?>
    /**
     * Output of every click: the quality text shown in binding.third at click time.
     */
    val selectedQuality: Ref.ObjectRef<Any?>
    /**
     * Activity variants: the URL to select, read but never written here. Fragment variants: the
     * last highlighted card.
     */
    val imageItemUrl: Ref.ObjectRef<Any?>
    /**
     * 0 to 6 pick a branch; any other value falls to the TiktokHelpActivity branch.
     */
    val variant: Int

    /**
     * Used with fragment owners (variants 4 and 5), where payload is the row's own VideoUrls.
     */
    constructor(
        selectedQuality: Ref.ObjectRef<Any?>,
        binding: BindingHolder,
        selectedUrl: Ref.ObjectRef<Any?>,
        payload: VideoUrls,
        imageItemUrl: Ref.ObjectRef<Any?>,
        currentCardview: Ref.ObjectRef<Any?>,
        currentQualityName: Ref.ObjectRef<Any?>,
        owner: Fragment,
        variant: Int
    ) {
        this.variant = variant
        this.selectedQuality = selectedQuality
        this.binding = binding
        this.selectedUrl = selectedUrl
        this.payload = payload
        this.imageItemUrl = imageItemUrl
        this.currentCardview = currentCardview
        this.currentQualityName = currentQualityName
        this.owner = owner
    }

    /**
     * Used with activity owners; payload here is the size-view Ref and sits after
     * currentQualityName, unlike the first constructor, so positional arguments must follow this
     * order.
     */
    constructor(
        selectedQuality: Ref.ObjectRef<Any?>,
        binding: BindingHolder,
        selectedUrl: Ref.ObjectRef<Any?>,
        imageItemUrl: Ref.ObjectRef<Any?>,
        currentCardview: Ref.ObjectRef<Any?>,
        currentQualityName: Ref.ObjectRef<Any?>,
        payload: Ref.ObjectRef<Any?>,
        owner: BaseActivity,
        variant: Int
    ) {
        this.variant = variant
        this.selectedQuality = selectedQuality
        this.binding = binding
        this.selectedUrl = selectedUrl
        this.payload = payload
        this.imageItemUrl = imageItemUrl
        this.currentCardview = currentCardview
        this.currentQualityName = currentQualityName
        this.owner = owner
    }

    // Highlights the clicked quality card and resets the colours of the previously selected one.
    override fun onClick(v: View) {
        // Every branch reads the row views from binding, records the selection, resets the old
        // views, colours the new ones and stores them, in that order.
        when (variant) {
            0 -> {
                // payload must be the size-view Ref; a VideoUrls payload from the fragment
                // constructor throws here.
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                // The activity serves only as the Context for colour lookups.
                val activity = owner as FacebookActivity
                // Taken from the name view's text when clicked; later changes to that text reach
                // selectedQuality only on the next click.
                selectedQuality.element = (binding.third as TextView).getText().toString()
                // The URL comes from whatever imageItemUrl holds; this branch never changes it.
                selectedUrl.element = imageItemUrl.element
                // Example: the first click on card A finds all refs null, so only A is coloured
                // and the refs become A, A's name, A's size; a click on B resets A's views and
                // colours B; clicking B again skips the reset because previousCard is B.
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                // The previous views are reset only when all three are known and a different
                // card was clicked. The clicked card is highlighted after the if on every click,
                // the first included.
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                }
                // The clicked card's background uses a different colour id from the reset's
                // transparent, while both text views get the same id the reset applies, so the
                // background is what differs between the two states.
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                // These writes must follow the reset, because the reset reads the old values held
                // in these same refs.
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }

            // Same steps as variant 0, with an InstagramActivity as the Context.
            1 -> {
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                val activity = owner as InstagramActivity
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = imageItemUrl.element
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }

            // Same steps as variant 0, with a TiktokActivity as the Context.
            2 -> {
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                val activity = owner as TiktokActivity
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = imageItemUrl.element
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }

            // Same steps as variant 0, with a TwitterActivity as the Context.
            3 -> {
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                val activity = owner as TwitterActivity
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = imageItemUrl.element
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }

            // In the fragment variants imageItemUrl, currentCardview and currentQualityName hold
            // the current card, quality name and quality size views.
            4 -> {
                // payload is this row's VideoUrls, so selectedUrl takes its url directly and
                // imageItemUrl is free to hold the last card.
                val urls = payload as VideoUrls
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                val fragment: Fragment = owner as HotItemFragment
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = urls.url
                // The previous card is read from imageItemUrl, not currentCardview, matching the
                // shifted layout.
                val previousCard = imageItemUrl.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                // The reset runs only when the previous card, name and size views are all set and
                // the clicked card is a different one.
                if (previousCard != null && currentCardview.element != null && currentQualityName.element != null && previousCard != card) {
                    (imageItemUrl.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            android.R.color.transparent
                        )
                    )
                    (currentCardview.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            2131099721
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            2131099721
                        )
                    )
                }
                // Uses the same colour ids as the activity branches.
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099721
                    )
                )
                // The shifted layout is written back here; a listener built with the activity
                // constructor would read these refs the other way, so one list must not mix the
                // two constructors.
                imageItemUrl.element = card
                currentCardview.element = nameView
                currentQualityName.element = sizeView
                return
            }

            // Same steps as variant 4, with a ShotsItemFragment as owner; requireContext throws if
            // it is detached.
            5 -> {
                val urls = payload as VideoUrls
                val fragment: Fragment = owner as ShotsItemFragment
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = urls.url
                // As in variant 4, imageItemUrl holds the previous card and the URL comes from
                // payload.
                val previousCard = imageItemUrl.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                if (previousCard != null && currentCardview.element != null && currentQualityName.element != null && previousCard != card) {
                    (imageItemUrl.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            android.R.color.transparent
                        )
                    )
                    (currentCardview.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            2131099721
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099721
                    )
                )
                // Same shifted layout as variant 4: card, name view and size view go into
                // imageItemUrl, currentCardview and currentQualityName.
                imageItemUrl.element = card
                currentCardview.element = nameView
                currentQualityName.element = sizeView
                return
            }

            // Same steps as variant 0, with a DailymotionPlayer as the Context for colour lookups.
            6 -> {
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                val player = owner as DailymotionPlayer
                selectedQuality.element = (binding.third as TextView).getText().toString()
                selectedUrl.element = imageItemUrl.element
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            player,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            player,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            player,
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        player,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        player,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        player,
                        2131099721
                    )
                )
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }

            else -> {
                // Reached for any variant outside 0 to 6, negatives included; the owner must then
                // be a TiktokHelpActivity.
                val currentQualitySize = payload as Ref.ObjectRef<Any?>
                val activity = owner as TiktokHelpActivity
                selectedQuality.element = (binding.third as TextView).getText().toString()
                // As in the other activity branches, the URL comes from imageItemUrl, which this
                // branch never writes.
                selectedUrl.element = imageItemUrl.element
                val previousCard = currentCardview.element
                val sizeView = binding.fourth as TextView
                val nameView = binding.third as TextView
                val card = binding.first as MaterialCardView
                // The reset needs card, name and size refs all set and a different card than the
                // one clicked.
                if (previousCard != null && currentQualityName.element != null && currentQualitySize.element != null && previousCard != card) {
                    (currentCardview.element!! as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (currentQualityName.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                    (currentQualitySize.element!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            2131099721
                        )
                    )
                }
                card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        2131099693
                    )
                )
                nameView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                sizeView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        2131099721
                    )
                )
                // The clicked row becomes the previous selection that the next click will reset.
                currentCardview.element = card
                currentQualityName.element = nameView
                currentQualitySize.element = sizeView
                return
            }
        }
    }
}
