package app.country.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.adapters.MultiRoleHandler
import app.databinding.ShimmerListBinding
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

/**
 * The rename dialog's confirm button, opened from a download sheet before the download starts
 * (ClickDispatcher's rename cases). An empty name sets an error on the field; any other name becomes
 * the sheet's title, the one the download is saved under, and the dialog closes. [host] and [mode]
 * only tell the screens apart.
 */
class RenameConfirmListener(
    private val binding: MultiRoleHandler,
    private val title: Ref.ObjectRef<*>,
    private val downloadDialog: ShimmerListBinding,
    private val dialog: AlertDialog,
    private val host: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val field = binding.tertiaryValue as EditText
        val name = field.text.toString().trim()
        if (name.isEmpty()) {
            field.error = field.context.getString(R.string.please_enter_name)
            return
        }
        (title as Ref.ObjectRef<Any?>).element = name
        downloadDialog.nameText.text = name
        dialog.dismiss()
    }
}
