/*
 * Tracks which card in a list of quality cards is the active one and writes the clicked card's
 * values into Ref boxes that it shares with the caller. It can also act as a no-argument action
 * that opens PremiumActivity. The twelve-argument constructor builds a click listener. On each
 * click it copies the card's third-view text and the selected VideoUrls url into the refs,
 * restyles the card that was active before, and records the clicked card, title and link as the
 * new active views. Those three active refs are the only memory of the selection. Every listener
 * that should share one selection must therefore get the same ref objects.
 */
package app.download.ui

import android.content.Intent
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Birçok "MaterialCardView" için ortak click davranışını tek yerde toplayan listener.
 * Yaptığı:
 *  - Tıklanan kartın başlığını ve URL'sini referanslara yazıyor
 *  - Daha önce farklı bir kart seçiliyse onu varsayılan stile döndürüp tıklanan kartı vurguluyor
 *  - Seçili kart/başlık/link referanslarını güncelliyor
 *
 * Constructor parametrelerindeki *Ref'ler: çağıran taraftaki değişkenlere işaret eden referanslar.
 * (Dolayısıyla burada set edecek: opaqueRef.element = ...)
 *
 * activityIndex değeri, renklerin hangi aktivite türünün context'iyle alınacağını belirler.
 *
 * Built with (activity, index), it is the ad-closed action that opens PremiumActivity with a
 * transition animation.
 */
class CardClickListener : Function0<Unit>, View.OnClickListener {
    /**
     * Set to true on every click and never read in this class; its meaning lies with whoever holds
     * the same BooleanRef.
     */
    private lateinit var opaqueRef: Ref.BooleanRef
    private lateinit var urlRef: Ref.ObjectRef<Any?>
    /**
     * The first slot must be a MaterialCardView and the third and fourth slots must be TextViews;
     * onClick casts them and throws ClassCastException otherwise.
     */
    private lateinit var data: BindingHolder
    private lateinit var titleRef: Ref.ObjectRef<Any?>
    /**
     * Only its url is read, and onClick writes it into titleRef.
     */
    private lateinit var selectedUrlData: VideoUrls
    private lateinit var linkRef: Ref.ObjectRef<Any?>
    /**
     * Only read. Its element at click time is copied into linkRef, so a later change to it reaches
     * linkRef only on the next click.
     */
    private lateinit var linkSourceRef: Ref.ObjectRef<Any?>
    /**
     * The three active refs hold the card and two TextViews stored by the last click. They start
     * as whatever the caller put in them, null on the first click, and are overwritten after each
     * click so that the next click can restyle them.
     */
    private lateinit var activeCardRef: Ref.ObjectRef<Any?>
    private lateinit var activeTitleRef: Ref.ObjectRef<Any?>
    private lateinit var activeLinkRef: Ref.ObjectRef<Any?>
    /**
     * Supplies the Context for every color lookup and, in invoke, starts PremiumActivity. Some
     * onClick branches also downcast it to a specific activity type.
     */
    private val activity: FragmentActivity
    /**
     * Selects the onClick branch. In the revert step, 0 needs a FacebookActivity, 1 an
     * InstagramActivity, 2 a TiktokActivity and 3 a TwitterActivity. 4 works with any
     * FragmentActivity, and every other value, negatives included, needs a TiktokHelpActivity.
     */
    private val activityIndex: Int
    /**
     * Read only by invoke. Both constructors set it equal to the index they receive.
     */
    private val index: Int

    /**
     * Leaves every lateinit field unset, so onClick on an instance built this way throws
     * UninitializedPropertyAccessException; only invoke is usable.
     */
    constructor(activity: InstagramActivity, index: Int) {
        this.activity = activity
        this.index = index
        this.activityIndex = index
    }

    /**
     * The ObjectRef<*> casts are unchecked because generics are erased, so any ObjectRef is
     * accepted and later receives whatever onClick stores.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        opaqueRef: Ref.BooleanRef,
        urlRef: Ref.ObjectRef<*>,
        data: BindingHolder,
        titleRef: Ref.ObjectRef<*>,
        selectedUrlData: VideoUrls,
        linkRef: Ref.ObjectRef<*>,
        linkSourceRef: Ref.ObjectRef<*>,
        activeCardRef: Ref.ObjectRef<*>,
        activeTitleRef: Ref.ObjectRef<*>,
        activeLinkRef: Ref.ObjectRef<*>,
        activity: FragmentActivity,
        activityIndex: Int,
    ) {
        this.opaqueRef = opaqueRef
        this.urlRef = urlRef as Ref.ObjectRef<Any?>
        this.data = data
        this.titleRef = titleRef as Ref.ObjectRef<Any?>
        this.selectedUrlData = selectedUrlData
        this.linkRef = linkRef as Ref.ObjectRef<Any?>
        this.linkSourceRef = linkSourceRef as Ref.ObjectRef<Any?>
        this.activeCardRef = activeCardRef as Ref.ObjectRef<Any?>
        this.activeTitleRef = activeTitleRef as Ref.ObjectRef<Any?>
        this.activeLinkRef = activeLinkRef as Ref.ObjectRef<Any?>
        this.activity = activity
        this.activityIndex = activityIndex
        this.index = activityIndex
    }

    /**
     * Every index value, in either branch, starts PremiumActivity from activity and then sets the
     * slide transition. overridePendingTransition has to follow startActivity to apply to that
     * launch.
     */
    override fun invoke() {
        val appActivity = activity
        when (index) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                appActivity.startActivity(Intent(appActivity, PremiumActivity::class.java))
                appActivity.overridePendingTransition(
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
            }
            else -> {
                appActivity.startActivity(Intent(appActivity, PremiumActivity::class.java))
                appActivity.overridePendingTransition(
                    R.anim.slide_in_bottom, R.anim.slide_out_top
                )
            }
        }
    }

    /**
     * Each branch runs the same sequence: write the shared refs, take the views from data, restyle
     * the previous active views if they belong to a different card, color the clicked card, and
     * store the clicked views. For example, after a click on card A and then card B, the second
     * click sees A != B, paints A transparent, colors B and stores B's views. The branches differ
     * mainly in the activity type they cast to.
     */
    override fun onClick(v: View) {
        when(activityIndex) {
            0 -> {
                opaqueRef.element = true
                // urlRef receives the displayed text of the third view, the same TextView that is
                // styled as the title below, while titleRef receives the model url.
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                // These casts run after the refs are written, so the refs already hold this card's
                // values when the views are restyled.
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    // Reached only when all three previous refs are set and point to a different
                    // card. On the first click they are null, so no previous card is reverted.
                    // Clicking the selected card again reverts nothing.
                    val facebookActivity = activity as FacebookActivity
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            facebookActivity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            facebookActivity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            facebookActivity,
                            R.color.colorPrimary
                        )
                    )

                }

                // Select the clicked card
                currentCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.cardBackgroundColor
                    )
                )
                // Title and link get colorPrimary in both the selected and the reverted state, so
                // the card background alone marks which card is selected.
                currentTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                currentLink.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                // Stored last because the revert check above reads these refs as the previous
                // selection; writing them earlier would make the check compare the card with
                // itself.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
            // Follows the same sequence as index 0, with colors taken through an InstagramActivity
            // cast.
            1 -> {
                opaqueRef.element = true
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    // Throws ClassCastException unless the listener was built with an
                    // InstagramActivity, though only when a different card was active before.
                    val instagramActivity = activity as InstagramActivity
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            instagramActivity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            instagramActivity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            instagramActivity,
                            R.color.colorPrimary
                        )
                    )

                    // Select the clicked card
                    currentCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            instagramActivity,
                            R.color.cardBackgroundColor
                        )
                    )
                    currentTitle.setTextColor(ContextCompat.getColor(instagramActivity, R.color.colorPrimary))
                    currentLink.setTextColor(ContextCompat.getColor(instagramActivity, R.color.colorPrimary))
                }
                // Runs whether or not the branch above ran, so the card clicked first is still
                // recorded as active.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
            // Follows the same sequence as index 1, but the cast in the revert step needs a
            // TiktokActivity.
            2 -> {
                opaqueRef.element = true
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    // Throws ClassCastException if activity is not a TiktokActivity; it is reached
                    // only when a different card was active before.
                    val tiktokActivity = activity as TiktokActivity
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            tiktokActivity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            tiktokActivity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            tiktokActivity,
                            R.color.colorPrimary
                        )
                    )

                    // Select the clicked card
                    currentCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            tiktokActivity,
                            R.color.cardBackgroundColor
                        )
                    )
                    currentTitle.setTextColor(ContextCompat.getColor(tiktokActivity, R.color.colorPrimary))
                    currentLink.setTextColor(ContextCompat.getColor(tiktokActivity, R.color.colorPrimary))
                }
                // Updated after any restyling so the next click treats this card as the previous
                // selection.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
            3 -> {
                opaqueRef.element = true
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    // Same steps as index 0. Here the activity must be a TwitterActivity, which
                    // matches the index 3 that bindTwitterQualityCard passes.
                    val twitterActivity = activity as TwitterActivity
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            twitterActivity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            twitterActivity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            twitterActivity,
                            R.color.colorPrimary
                        )
                    )

                    // Select the clicked card
                    currentCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            twitterActivity,
                            R.color.cardBackgroundColor
                        )
                    )
                    currentTitle.setTextColor(ContextCompat.getColor(twitterActivity, R.color.colorPrimary))
                    currentLink.setTextColor(ContextCompat.getColor(twitterActivity, R.color.colorPrimary))
                }
                // The active refs are replaced after the check above, as in every branch.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
            // No downcast is needed here, because colors come from activity as a plain
            // FragmentActivity, so index 4 works with any host.
            4 -> {
                opaqueRef.element = true
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimary
                        )
                    )

                    // Select the clicked card
                    currentCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.cardBackgroundColor
                        )
                    )
                    currentTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    currentLink.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                }
                // The same three refs are overwritten as in the other branches, keeping the
                // selection in the caller's boxes.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
            else -> {
                // Covers every activityIndex outside 0 to 4.
                opaqueRef.element = true
                urlRef.element = (data.third as TextView).text.toString()
                titleRef.element = selectedUrlData.url
                linkRef.element = linkSourceRef.element
                val currentCard = data.first as MaterialCardView
                val currentTitle = data.third as TextView
                val currentLink = data.fourth as TextView

                // If there was a previous selected card, revert its UI
                if ((activeCardRef.element != null) && (activeTitleRef.element != null) && (activeLinkRef.element != null) && (activeCardRef.element != currentCard)) {
                    // Throws ClassCastException if activity is not a TiktokHelpActivity; it is
                    // reached only when a different card was active before.
                    val tiktokHelpActivity = activity as TiktokHelpActivity
                    (activeCardRef.element as MaterialCardView).setCardBackgroundColor(
                        ContextCompat.getColor(
                            tiktokHelpActivity,
                            android.R.color.transparent
                        )
                    )
                    (activeTitleRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            tiktokHelpActivity,
                            R.color.colorPrimary
                        )
                    )
                    (activeLinkRef.element as TextView).setTextColor(
                        ContextCompat.getColor(
                            tiktokHelpActivity,
                            R.color.colorPrimary
                        )
                    )

                    // Select the clicked card
                    currentCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            tiktokHelpActivity,
                            R.color.cardBackgroundColor
                        )
                    )
                    currentTitle.setTextColor(ContextCompat.getColor(tiktokHelpActivity, R.color.colorPrimary))
                    currentLink.setTextColor(ContextCompat.getColor(tiktokHelpActivity, R.color.colorPrimary))
                }
                // Records the clicked views as the active selection for the next click.
                activeCardRef.element = currentCard
                activeTitleRef.element = currentTitle
                activeLinkRef.element = currentLink
            }
        }
    }
}
