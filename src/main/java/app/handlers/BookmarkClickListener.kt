package app.handlers

import android.view.View
import app.chat.SwitchClickListener
import app.download.ui.DialogDismissListener
import app.model.CardBinding
import com.applovin.impl.X0_2
import app.json.f_2
import video.downloader.fastdownloader.download.activities.BookmarkActivity

class BookmarkClickListener(
    val activity: BookmarkActivity,
    val action: Int
) :
    View.OnClickListener {
    /**
     * Action 0 goes back. Any other value opens the delete-all confirmation.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.logEvent("Bookmark_activity_back")
                activity.finish()
            }

            else -> {
                val activity = activity
                activity.logEvent("Bookmark_activity_deleteall")
                val binding = CardBinding.inflate(activity.getLayoutInflater())
                val dialog = f_2(activity).create()
                val window = dialog.window
                if (window != null) {
                    X0_2.u(window, 0)
                }
                dialog.h(binding.root)
                // Cancel only dismisses. Confirm hands the dialog and activity to
                // SwitchClickListener with code 29.
                binding.cancelButton.setOnClickListener(DialogDismissListener(dialog, 20))
                binding.confirmButton.setOnClickListener(SwitchClickListener(29, dialog, activity))
                dialog.show()
            }
        }
    }
}
