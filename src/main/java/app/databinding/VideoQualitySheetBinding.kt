package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.skydoves.progressview.ProgressView
import video.downloader.fastdownloader.download.R

/** The views of the Downloads tab's quality sheet (sheet_video_quality): pick a quality, see the storage, download. */
class VideoQualitySheetBinding(
    private val rootView: View,
    val thumbnailImage: ImageView,
    val titleText: TextView,
    val qualityContainer: LinearLayout,
    val storageText: TextView,
    val storageProgress: ProgressView,
    val downloadButton: TextView,
    val optionsLayout: LinearLayout,
    val topRow: LinearLayout,
    val topIcon: ImageView,
    val topTitle: TextView,
    val centerRow: LinearLayout,
    val downloadRow: LinearLayout,
    val startWhatsAppButton: TextView,
    val nativeContainerDownload: ConstraintLayout,
    val admobNativeContainerDownload: FrameLayout,
    val shimmerContainer: ShimmerFrameLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoQualitySheetBinding {
            val view = inflater.inflate(R.layout.sheet_video_quality, null, false)
            return VideoQualitySheetBinding(
                view, view.findViewById(R.id.thumbnailImage), view.findViewById(R.id.titleText),
                view.findViewById(R.id.qualityContainer), view.findViewById(R.id.storageText),
                view.findViewById(R.id.storageProgress), view.findViewById(R.id.downloadButton),
                view.findViewById(R.id.optionsLayout), view.findViewById(R.id.topRow), view.findViewById(R.id.topIcon),
                view.findViewById(R.id.topTitle), view.findViewById(R.id.centerRow), view.findViewById(R.id.downloadRow),
                view.findViewById(R.id.startWhatsAppButton), view.findViewById(R.id.nativeContainerDownload),
                view.findViewById(R.id.admobNativeContainerDownload), view.findViewById(R.id.shimmerContainer)
            )
        }
    }
}
