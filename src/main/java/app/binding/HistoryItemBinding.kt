package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * The views of one row of the Downloads tab's in-progress list (item_download_progress): thumbnail,
 * title, status, speed and time, the progress bar, the pause/resume toggle and the menu button.
 */
class HistoryItemBinding(
    private val rootView: MaterialCardView,
    val menuButton: ImageView,
    val thumbnail: ImageView,
    val progressBar: ProgressBar,
    val toggleButton: ImageView,
    val titleText: TextView,
    val statusText: TextView,
    val speedText: TextView,
    val timeText: TextView,
    val speedLayout: LinearLayout,
    @Suppress("UNUSED_PARAMETER") classId: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
