package app.drarivo

import android.view.View

/**
 * Long-click listener of the tabs of a tab strip: it consumes the press, so a long press on a tab
 * does nothing (no tooltip). kind tells which screen's tabs it is set on.
 */
class LoadThumbnailCoroutine(val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
