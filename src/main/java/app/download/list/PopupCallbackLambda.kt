/*
 * Packs several callbacks into one single-argument function whose behaviour depends on a mode set
 * by the constructor. The first constructor takes the mode from its caller and stores a file, a
 * list position, an item and a popup. The second constructor fixes mode 2 for image previews. In
 * that mode a null event reports an error and passes a color drawable to the placeholder callback,
 * and a non-null event goes to the image callback.
 */
package app.download.list

import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import app.errors.ErrorReporter
import app.model.DownloadedFile
import app.placeholder.PlaceholderStubs
import app.preview.EventData
import java.io.File

class PopupCallbackLambda : Function1<Any?, Unit> {
    private val mode: Int
    private val receiver: Any
    private val argument: Any
    private val value: Int
    private val extra: Any
    private val finisher: Any

    /**
     * Modes 0 and 1 run identical code in invoke.
     */
    constructor(
        owner: DownloadedFilesAdapter,
        file: File,
        position: Int,
        item: DownloadedFile,
        popup: PopupWindow,
        mode: Int
    ) {
        this.mode = mode
        receiver = owner
        argument = file
        value = position
        extra = item
        finisher = popup
    }

    /**
     * In this mode, argument holds the placeholder callback and finisher holds the image callback,
     * so what each field means depends on the mode.
     */
    constructor(
        reporter: ErrorReporter,
        onPlaceholder: Function1<*, *>,
        stubs: PlaceholderStubs,
        color: Int,
        onImage: Function1<*, *>
    ) {
        mode = 2
        receiver = reporter
        argument = onPlaceholder
        extra = stubs
        value = color
        finisher = onImage
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // Only a true argument opens the options dialog, and the popup is dismissed after
                // that; false leaves the popup open.
                if (p1 as Boolean) {
                    (receiver as DownloadedFilesAdapter).showFileOptionsDialog(argument as File, value, extra as DownloadedFile);
                    (finisher as PopupWindow).dismiss();
                }
            }
            1 -> {
                if (p1 as Boolean) {
                    (receiver as DownloadedFilesAdapter).showFileOptionsDialog(argument as File, value, extra as DownloadedFile);
                    (finisher as PopupWindow).dismiss();
                }
            }
            else -> {
                val image = p1 as EventData?
                if (image == null) {
                    val e = Throwable("Preview doesn't contain base64 image")
                    (receiver as ErrorReporter).report(e)
                    // fails early when no stub provider is set
                    (extra as PlaceholderStubs).provider!!
                    // The color int becomes a plain fill that serves as the placeholder image.
                    val drawable = ColorDrawable(value)
                    (argument as (Any?) -> Any?).invoke(drawable)
                } else {
                    (finisher as (Any?) -> Any?).invoke(image)
                }
            }
        }
    }
}
