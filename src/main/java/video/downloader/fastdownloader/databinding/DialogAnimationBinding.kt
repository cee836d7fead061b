/*
 * Holds the views of the language layout: inflate builds the layout without a parent and looks up
 * each child by id into this binding's fields.
 */
package video.downloader.fastdownloader.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R

/** The views of LanguageActivity's layout, activity_language. */
class DialogAnimationBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageView,
    val btnDone: TextView,
    val currentLanguage: CheckedTextView,
    val languageList: ListView,
    val nativeContainerLangDown: ConstraintLayout,
    val admobNativeContainerLangDown: FrameLayout,
    val loadingAd: ShimmerFrameLayout
) : ViewBinding {
    /**
     * Returns the inflated top LinearLayout, typed so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogAnimationBinding {
            // With no parent and attachToRoot false, the caller attaches the root itself. The
            // layout's root must be a LinearLayout, or this cast throws.
            val view = inflater.inflate(R.layout.activity_language, null, false) as LinearLayout
            // Every id must be in the layout: findViewById gives null for a missing one, and the
            // non-null parameters reject it.
            return DialogAnimationBinding(
                view, view.findViewById(R.id.btn_back), view.findViewById(R.id.btn_done),
                view.findViewById(R.id.current_language), view.findViewById(R.id.language_list),
                view.findViewById(R.id.native_container_lang_down), view.findViewById(R.id.admob_native_container_lang_down),
                view.findViewById(R.id.loading_ad)
            )
        }
    }
}
