package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ProgressBar

/**
 * The one loading dialog the screens show while a link is being resolved. `dialog` and
 * `isShowing` are read and cleared by the callbacks that end the wait.
 */
object ProgressDialogHolder {
    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var isShowing: Boolean = false

    var progressDialog: Dialog?
        get() = dialog
        set(value) { dialog = value }

    var isDialogShowing: Boolean
        get() = isShowing
        set(value) { isShowing = value }

    /** Shows a new non-cancelable spinner over the screen, unless the screen is finishing. */
    @JvmStatic
    fun show(context: Context) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        val progress = Dialog(context)
        progress.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progress.setContentView(ProgressBar(context))
        progress.setCancelable(false)
        dialog = progress
        isShowing = true
        progress.show()
    }

    @JvmStatic
    fun showProgress(context: Context) = show(context)

    /** Drops the dialog that is showing and shows a fresh one on this screen. */
    @JvmStatic
    fun restart(context: Context) {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
        show(context)
    }

    /** Blurs the bitmap in place with RenderScript; throws RSRuntimeException where it is missing. */
    @JvmStatic
    fun blur(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val rs = RenderScript.create(context)
        try {
            rs.setMessageHandler(RenderScript.RSMessageHandler())
            val input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            script.setRadius(radius.toFloat())
            script.forEach(output)
            output.copyTo(bitmap)
            return bitmap
        } finally {
            rs.destroy()
        }
    }
}
