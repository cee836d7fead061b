package app.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of a summarize chat question row (item_chat_sender, ChatAdapter's view type 1). */
class SenderItemBinding(
    val rootView: ConstraintLayout,
    val ivCopy: ImageView,
    val ivSpeak: ImageView,
    val tvSender: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
