/*
 * Finds the views of one Shots page, either from a root inflated elsewhere or through inflate, and
 * adds second names for some of them. It does not implement ViewBinding, so callers read root
 * directly. Aliases share views rather than copying them: loadingLayout and
 * admobNativeContainerShot both return adContainer, and loadingAd and shimmerLayout both return
 * adLoadingView, so hiding one name hides the other.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import video.downloader.fastdownloader.download.R

/** View binding of one page of the Shots feed (layout item_shots_video). */
class FragmentBinding(val root: ConstraintLayout) {
    /**
     * Lookups run during construction, so a missing id throws here instead of at first use.
     */
    val playerView: PlayerView = root.findViewById(R.id.playerView)
    val touchBlocker: View = root.findViewById(R.id.touchBlocker)
    /** The play/pause overlay shown on a touch and hidden after it. */
    val touchOverlay: FrameLayout = root.findViewById(R.id.loadingView)
    /**
     * This is the same view as touchOverlay, resolved from the id loadingView.
     */
    val loadingView: FrameLayout get() = touchOverlay
    val playPauseIcon: ImageView = root.findViewById(R.id.playPauseIcon)
    val adHeaderContainer: LinearLayout = root.findViewById(R.id.adHeaderContainer)
    val categoryCard: MaterialCardView = root.findViewById(R.id.categoryCard)
    val category: TextView = root.findViewById(R.id.category)
    val name: TextView = root.findViewById(R.id.name)
    val videoData: TextView = root.findViewById(R.id.videoData)
    val actionButton: Button = root.findViewById(R.id.actionButton)
    val downlaodButton: Button = root.findViewById(R.id.downlaodButton)
    val moreButton: Button = root.findViewById(R.id.moreButton)
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val adLoadingView: ShimmerFrameLayout = root.findViewById(R.id.adLoadingView)

    /** The names the ad listeners and the after-ad setup (MultiActionLambda case 12) use. */
    val admobNativeContainerShot: FrameLayout get() = adContainer
    val loadingAd: ShimmerFrameLayout get() = adLoadingView
    val loadingLayout: FrameLayout get() = adContainer
    val shimmerLayout: ShimmerFrameLayout get() = adLoadingView
    val contentLayout: LinearLayout get() = adHeaderContainer
    val tvTitle: TextView get() = name
    val tvCategory: TextView get() = category
    val btnSource: MaterialCardView get() = categoryCard
    val btnComments: Button get() = actionButton
    val tvLikes: TextView get() = videoData
    /**
     * overlayView is touchBlocker, not touchOverlay. The two are separate views.
     */
    val overlayView: View get() = touchBlocker
    val btnOptions: Button get() = moreButton

    companion object {
        /**
         * The cast requires the layout's root element to be a ConstraintLayout. Otherwise inflate
         * throws ClassCastException before any lookup runs.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBinding =
            FragmentBinding(inflater.inflate(R.layout.item_shots_video, null, false) as ConstraintLayout)
    }
}
