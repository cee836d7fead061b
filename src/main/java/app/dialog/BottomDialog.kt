package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's bottom sheet. With fullScreen set, the sheet opens expanded and skips the collapsed
 * state.
 */
open class BottomDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    constructor(context: Context) : this(context, 0)

    var fullScreen: Boolean = false
        set(value) {
            field = value
            if (value) {
                behavior.skipCollapsed = true
                behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
            }
        }
}
