package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView

/** One row of a player's playlist (music_playlist_item): thumbnail, title, size, playing animation or duration, remove icon and drag handle. */
class MusicPlaylistItemBinding(
    private val rootView: MaterialCardView,
    val thumbnail: ImageView,
    val titleText: TextView,
    val playingIndicator: LottieAnimationView,
    val contentView: MaterialCardView,
    val actionIcon: ImageView,
    val sizeText: TextView,
    val dragHandle: ImageView,
    val idleIndicator: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
