package webdialog

import android.view.MotionEvent
import android.view.View

/** Consumes every touch on the view it is set on, so nothing beneath it gets the touch. */
class TouchBlocker(val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
