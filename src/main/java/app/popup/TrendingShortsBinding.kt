package app.popup

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import video.downloader.fastdownloader.download.R

/** The bookmark and history rows' menu (popup_site_menu): share, copy link, open, open in a new tab, delete. */
class TrendingShortsBinding(
    private val rootView: MaterialCardView,
    val share: TextView,
    val copy: TextView,
    val open: TextView,
    val delete: TextView,
    val rename: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrendingShortsBinding {
            val v = inflater.inflate(R.layout.popup_site_menu, null, false)
            // The rows' menus wire the second view to delete, the third to copy link, the fourth to open and the last to open in an incognito tab.
            return TrendingShortsBinding(v as MaterialCardView, v.findViewById(R.id.site_menu_share), v.findViewById(R.id.site_menu_delete),
                v.findViewById(R.id.site_menu_copy), v.findViewById(R.id.site_menu_open), v.findViewById(R.id.site_menu_new_tab))
        }
    }
}
