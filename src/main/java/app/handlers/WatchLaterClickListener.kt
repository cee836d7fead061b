/*
 * Handles the WatchLaterActivity buttons by type: 0 logs and closes the screen, 1 leaves selection
 * mode or closes, 2 asks before deleting everything, and any other value scrolls the list back to
 * the top. The delete confirmation is a card dialog whose buttons get their own listeners, so the
 * deletion itself happens in ActionClickListener, not here.
 */
package app.handlers

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.download.ui.DialogDismissListener
import app.model.CardBinding
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

class WatchLaterClickListener(val activity: WatchLaterActivity, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity: WatchLaterActivity = this.activity
        when (this.type) {
            0 -> {
                activity.logEvent("back_from_watch_later")
                activity.finish()
            }
            1 -> {
                // With items present the tap only leaves selection mode; an empty list has nothing
                // to select, so the screen closes.
                if (!activity.adapter.items.isEmpty()) {
                    activity.exitSelectionMode()
                } else {
                    activity.finish()
                }
            }
            2 -> {
                activity.logEvent("WatchLaterDeleteAllButtonClick")
                val dialogCardviewBinding: CardBinding =
                    CardBinding.inflate(activity.getLayoutInflater())
                val alertDialog = AlertDialog.Builder(activity).create()
                val window = alertDialog.getWindow()
                if (window != null) {
                    // A color of 0 is fully transparent, so the inflated card shows without the
                    // dialog's default background.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // The view and both button listeners are set before show, so the dialog appears
                // complete.
                alertDialog.setView(dialogCardviewBinding.rootView)
                dialogCardviewBinding.cancelButton.setOnClickListener(
                    DialogDismissListener(alertDialog, 26)
                )
                dialogCardviewBinding.confirmButton.setOnClickListener(
                    ActionClickListener(3, alertDialog, activity)
                )
                alertDialog.show()
            }
            else -> {
                (activity.binding.bottomEdge as RecyclerView).smoothScrollToPosition(0)
                (activity.binding.leftEdge as View).setVisibility(View.GONE)
            }
        }
    }
}
