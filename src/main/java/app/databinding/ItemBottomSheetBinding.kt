package app.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import video.downloader.fastdownloader.download.R

/**
 * The how-to sheet that the Instagram, Facebook, TikTok and Twitter screens show once (item_bottom_sheet):
 * the site's icon, a title, the steps animation and two buttons that close it.
 */
class ItemBottomSheetBinding(
    val rootLayout: LinearLayout,
    val icon: ImageView,
    val titleText: TextView,
    val animation: LottieAnimationView,
    val okButton: TextView,
    val closeButton: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemBottomSheetBinding {
            val root = inflater.inflate(R.layout.item_bottom_sheet, null, false) as LinearLayout
            return ItemBottomSheetBinding(
                root, root.findViewById(R.id.icon), root.findViewById(R.id.titleText),
                root.findViewById(R.id.animationView), root.findViewById(R.id.continueButton),
                root.findViewById(R.id.closeButton)
            )
        }
    }
}
