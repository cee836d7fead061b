package app.data

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** One tab card of the tabs screen (item_tab): page snapshot, title, favicon, incognito icon and close button. */
class SearchBinding(
    private val rootView: MaterialCardView,
    val closeButton: ImageView,
    val card: MaterialCardView,
    val thumbnail: ImageView,
    val titleText: TextView,
    val faviconImage: ImageView,
    val extraIcon: ImageView
) : ViewBinding {
    val incognitoIcon: ImageView get() = extraIcon

    override fun getRoot(): View = rootView
}
