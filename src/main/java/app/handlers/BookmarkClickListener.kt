/*
 * Handles the two buttons of BookmarkActivity, chosen by the action code. Code 0 logs and closes
 * the screen. Any other code logs and opens a delete-all confirmation: cancel dismisses it, and
 * confirm goes to SwitchClickListener with the dialog and activity.
 */
package app.handlers

import android.view.View
import app.chat.SwitchClickListener
import app.download.ui.DialogDismissListener
import app.model.CardBinding
import androidx.appcompat.app.AlertDialog
import video.downloader.fastdownloader.download.activities.BookmarkActivity

class BookmarkClickListener(
    val activity: BookmarkActivity,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Every value other than 0, not only 1, opens the confirmation.
        when (action) {
            0 -> {
                activity.logEvent("Bookmark_activity_back")
                activity.finish()
            }

            else -> {
                val activity = activity
                activity.logEvent("Bookmark_activity_deleteall")
                val binding = CardBinding.inflate(activity.getLayoutInflater())
                val dialog = AlertDialog.Builder(activity).create()
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
                }
                dialog.setView(binding.rootView)
                binding.cancelButton.setOnClickListener(DialogDismissListener(dialog, 20))
                // The deletion itself is decided inside SwitchClickListener. This method only
                // wires the dialog and activity to it.
                binding.confirmButton.setOnClickListener(SwitchClickListener(29, dialog, activity))
                dialog.show()
            }
        }
    }
}
