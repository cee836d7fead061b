/*
 * Inflates the exit dialog's layout and finds each child by id once, in declaration order, while
 * the object is constructed. The fields never change afterwards, and getRoot returns that same
 * inflated LinearLayout.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R

/**
 * Views of the exit dialog (layout dialog_exit): three variants (no data, empty, four trending videos),
 * the native ad block and the stay/exit buttons.
 */
class DialogExitBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup's platform type is checked against the declared non-null type. A missing id
     * therefore throws NullPointerException, and a view of another class throws
     * ClassCastException, both during construction rather than at first use.
     */
    val noDataGroup: LinearLayout = rootView.findViewById(R.id.noDataGroup)
    val closeButton: Button = rootView.findViewById(R.id.closeButton)
    val emptyGroup: LinearLayout = rootView.findViewById(R.id.emptyGroup)
    val actionButton: Button = rootView.findViewById(R.id.actionButton)
    val contentGroup: LinearLayout = rootView.findViewById(R.id.contentGroup)
    val itemOne: LinearLayout = rootView.findViewById(R.id.itemOne)
    val imageOne: ImageView = rootView.findViewById(R.id.imageOne)
    val titleOne: TextView = rootView.findViewById(R.id.titleOne)
    val itemTwo: LinearLayout = rootView.findViewById(R.id.itemTwo)
    val imageTwo: ImageView = rootView.findViewById(R.id.imageTwo)
    val titleTwo: TextView = rootView.findViewById(R.id.titleTwo)
    val itemThree: LinearLayout = rootView.findViewById(R.id.itemThree)
    val imageThree: ImageView = rootView.findViewById(R.id.imageThree)
    val titleThree: TextView = rootView.findViewById(R.id.titleThree)
    val itemFour: LinearLayout = rootView.findViewById(R.id.itemFour)
    val imageFour: ImageView = rootView.findViewById(R.id.imageFour)
    val titleFour: TextView = rootView.findViewById(R.id.titleFour)
    val buttonLeft: Button = rootView.findViewById(R.id.buttonLeft)
    val buttonRight: Button = rootView.findViewById(R.id.buttonRight)
    val nativeContainerExist: LinearLayout = rootView.findViewById(R.id.nativeContainerExist)
    val admobNativeContainerExist: FrameLayout = rootView.findViewById(R.id.admobNativeContainerExist)
    val loadingAd: ShimmerFrameLayout = rootView.findViewById(R.id.loadingAd)
    val dismissButton: Button = rootView.findViewById(R.id.dismissButton)
    val confirmButton: Button = rootView.findViewById(R.id.confirmButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogExitBinding =
            DialogExitBinding(inflater.inflate(R.layout.dialog_exit, null, false) as LinearLayout)
    }
}
