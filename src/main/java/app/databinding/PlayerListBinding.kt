package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** One item of the Player tab's list (player_list_item): thumbnail, video badge, title, size, folder, date and the more button. */
class PlayerListBinding(
    private val rootView: MaterialCardView,
    val path: TextView,
    val info: TextView,
    val card: MaterialCardView,
    val badge: ImageView,
    val button: ImageView,
    val size: TextView,
    val image: ImageView,
    val date: TextView,
    val title: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
