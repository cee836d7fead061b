package shots

import android.view.View

/** Long-click listener of the bottom navigation's items: it consumes the long press, so no tooltip shows. */
class MenuLongClickListener(private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean = true
}
