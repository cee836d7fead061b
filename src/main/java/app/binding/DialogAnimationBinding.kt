/*
 * Holds one chat answer row's views as fields, so code that fills the row can reach each view
 * directly, and exposes the row's root through the ViewBinding interface.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** The views of a summarize chat answer row (item_chat_receiver, ChatAdapter's view type 2). */
class DialogAnimationBinding(
    val rootView: ConstraintLayout,
    val ivCopy: ImageView,
    val ivReceiver: ImageFilterView,
    val ivRetry: ImageView,
    val ivSpeak: ImageView,
    val layout1: ConstraintLayout,
    val loadingLottie: LottieAnimationView,
    val tvReceiver: TextView,
    val tvReceiverTwo: TextView,
    @Suppress("UNUSED_PARAMETER") classId: Int
) : ViewBinding {
    /**
     * Returns the layout passed in as rootView; the binding creates no views of its own.
     */
    override fun getRoot(): View = rootView
}
