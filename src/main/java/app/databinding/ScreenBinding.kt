package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R

/**
 * Binding of a status list page (the audio tab's layout screen, the saved tab's page): the ad
 * container and its native card, the empty state (image, text, retry / allow button, their group),
 * the pull-to-refresh list and its loading shimmer. The same shape as the image tab's
 * SwipeListBinding, under the names these pages use.
 */
class ScreenBinding(
    val rootLayout: ConstraintLayout,
    val frameContainer: FrameLayout,
    val retryButton: Button,
    val emptyImage: ImageView,
    val emptyText: TextView,
    val groupView: Group,
    val contentLayout: ConstraintLayout,
    val refreshLayout: SwipeRefreshLayout,
    val listView: RecyclerView,
    val shimmerContainer: ShimmerFrameLayout
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    /** The video tab builds it with the shimmer before the list. */
    constructor(
        rootLayout: ConstraintLayout, frameContainer: FrameLayout, retryButton: Button, emptyImage: ImageView,
        emptyText: TextView, groupView: Group, contentLayout: ConstraintLayout, refreshLayout: SwipeRefreshLayout,
        shimmerContainer: ShimmerFrameLayout, listView: RecyclerView
    ) : this(rootLayout, frameContainer, retryButton, emptyImage, emptyText, groupView, contentLayout, refreshLayout, listView, shimmerContainer)

    // The video tab's names for its ad views.
    val nativeContainerVideo: ConstraintLayout get() = contentLayout
    val admobNativeContainerVideo: FrameLayout get() = frameContainer

    // The audio tab's names for its ad views.
    val nativeContainerAudio: ConstraintLayout get() = contentLayout
    val admobNativeContainerAudio: FrameLayout get() = frameContainer

    // The saved tab's names.
    val allowButton: Button get() = retryButton
    val emptyGroup: Group get() = groupView
    val swipeRefresh: SwipeRefreshLayout get() = refreshLayout
    val statusList: RecyclerView get() = listView
    val nativeContainerSave: ConstraintLayout get() = contentLayout
    val admobNativeContainerSave: FrameLayout get() = frameContainer

    companion object {
        @JvmStatic
        fun bind(root: View): ScreenBinding = ScreenBinding(
            root as ConstraintLayout,
            root.findViewById<FrameLayout>(R.id.ad_container),
            root.findViewById<Button>(R.id.retry_button),
            root.findViewById<ImageView>(R.id.empty_image),
            root.findViewById<TextView>(R.id.empty_text),
            root.findViewById<Group>(R.id.group_view),
            root.findViewById<ConstraintLayout>(R.id.frame_container),
            root.findViewById<SwipeRefreshLayout>(R.id.refresh_layout),
            root.findViewById<RecyclerView>(R.id.list_view),
            root.findViewById<ShimmerFrameLayout>(R.id.admob_native_container)
        )
    }
}
