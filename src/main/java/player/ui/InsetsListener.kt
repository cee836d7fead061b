/*
 * Logs each window-insets dispatch and returns the insets unchanged, so nothing is consumed or
 * applied.
 */
package player.ui

import android.util.Log
import android.view.View
import android.view.WindowInsets

class InsetsListener:View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        Log.i("plalalalalla", "intiClickListeners: ")
        return windowInsets
    }

}
