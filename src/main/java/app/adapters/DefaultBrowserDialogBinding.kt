package app.adapters

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/**
 * A binding of a root and three views, as the code hands it around; kind tells which layout built
 * it (0 the default-browser sheet, sheet_default_browser; 7 a status item card).
 */
class DefaultBrowserDialogBinding(
    val kind: Int,
    private val rootView: View,
    val first: View,
    val second: View,
    val third: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    // The default-browser sheet's names for its views.
    val rootLayout: View get() = rootView
    val askButton: View get() = first
    val closeIcon: View get() = second
    val cancelText: View get() = third

    // A status item card's names (kind 7).
    val imageDownloadedTv: View get() = first
    val thumbnail: View get() = second
    val overlayIcon: View get() = third

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DefaultBrowserDialogBinding {
            val view = inflater.inflate(R.layout.sheet_default_browser, null, false)
            return DefaultBrowserDialogBinding(
                0, view, view.findViewById(R.id.askButton), view.findViewById(R.id.closeIcon), view.findViewById(R.id.cancelText)
            )
        }
    }
}
