package app.data

import android.app.Dialog

/** The loading dialogs shown while an ad or a pasted link loads. */
object CursorQueryHelper {
    @JvmField var dialog: Dialog? = null
    @JvmField var loadingDialog: Dialog? = null
}
