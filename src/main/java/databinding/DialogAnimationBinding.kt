package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.chip.ChipGroup

/** View binding (R8-merged) of layouts with a root and eight views; kind tells which layout. */
class DialogAnimationBinding(
    val root: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View,
    val seventh: View,
    val eighth: View,
    val kind: Int
) {
    /** The tag selection screen (kind 4). */
    val adContainerTagSelection: ConstraintLayout get() = first as ConstraintLayout
    val admobNativeContainerTag: FrameLayout get() = second as FrameLayout
    val chipGroup: ChipGroup get() = third as ChipGroup
    val continueButton: Button get() = fourth as Button
    val titleText: TextView get() = fifth as TextView
    val subtitleText: TextView get() = sixth as TextView
    val selectedCountText: TextView get() = seventh as TextView
    val skipText: TextView get() = eighth as TextView

    /** One page of the hot video player (kind 5). */
    val tagsText: TextView get() = first as TextView
    val nameText: TextView get() = second as TextView
    val HotVideoItemdownlaodButton: LottieAnimationView get() = third as LottieAnimationView
    val playPauseIcon: ImageView get() = fourth as ImageView
    val shareLayout: LinearLayout get() = fifth as LinearLayout
    val likesText: TextView get() = sixth as TextView
    val playerView: PlayerView get() = seventh as PlayerView
    val categoryText: TextView get() = eighth as TextView
    /** The names the page's touch handler (DispatchTouchListener) uses: the play/pause icon it shows and the player. */
    val overlay: View get() = fourth
    val thumbnail: PlayerView get() = seventh as PlayerView
}
