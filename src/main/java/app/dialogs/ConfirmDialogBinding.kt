/*
 * Maps the inflated storage-access card to positional fields and read-only aliases. inflate
 * decides which view lands in which position, and the aliases only rename those positions.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/**
 * The status saver's storage-access dialog (dialog_status_access): a card with a title, a message,
 * a cancel button (first) and an allow button (second).
 */
class ConfirmDialogBinding(
    val rootCard: CardView,
    val first: Button,
    val second: Button,
    val third: TextView,
    val fourth: TextView
) : ViewBinding {
    override fun getRoot(): View = rootCard

    /**
     * Each button has two alias names, so cancelButton and negativeButton, or confirmButton and
     * positiveButton, return the same view.
     */
    val titleText: TextView get() = fourth
    val messageText: TextView get() = third
    val cancelButton: Button get() = first
    val negativeButton: Button get() = first
    val confirmButton: Button get() = second
    val positiveButton: Button get() = second

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ConfirmDialogBinding {
            // Inflated without a parent, so the caller attaches the card, for example as dialog
            // content. A root that is not a CardView throws ClassCastException.
            val view = inflater.inflate(R.layout.dialog_status_access, null, false)
            return ConfirmDialogBinding(
                view as CardView,
                view.findViewById(R.id.status_access_cancel),
                view.findViewById(R.id.status_access_allow),
                view.findViewById(R.id.status_access_message),
                view.findViewById(R.id.status_access_title)
            )
        }
    }
}
