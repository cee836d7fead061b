/*
 * Holds views that something else has already found: a CardView root, one Button, one TextView,
 * six Lottie animations and a variant number. Nothing here inflates or looks views up.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** The views of dialog_steps_animation, the step-by-step animation dialog (AnimationDialogFragment); variant 8. */
class DialogAnimationBinding(
    private val rootView: CardView,
    val button: Button,
    val textView: TextView,
    val animation1: LottieAnimationView,
    val animation2: LottieAnimationView,
    val animation3: LottieAnimationView,
    val animation4: LottieAnimationView,
    val animation5: LottieAnimationView,
    val animation6: LottieAnimationView,
    val variant: Int
) : ViewBinding {
    /**
     * Returns the card given at construction; variant plays no part in it.
     */
    override fun getRoot(): CardView = rootView
}
