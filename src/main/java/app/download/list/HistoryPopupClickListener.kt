/*
 * Handles the options in a history item's popup, choosing by value. 0 copies the entry's URL to
 * the clipboard under the label "Video Link" and shows a short toast. 1 saves the entry as a tab
 * with false, and any other value saves it with true. Every branch then dismisses the popup
 * window.
 */
package app.download.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.model.HistoryFile
import video.downloader.fastdownloader.download.activities.HistoryActivity
import video.downloader.fastdownloader.download.R

class HistoryPopupClickListener(
    private val adapter: MediaListAdapter,
    private val file: HistoryFile,
    private val window: PopupWindow,
    val value: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (value) {
            0 -> {
                ((adapter.owner as Context).getSystemService("clipboard") as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("Video Link", file.Url))

                Toast.makeText(
                    adapter.owner,
                    adapter.owner.resources.getString(R.string.link_copied),
                    Toast.LENGTH_SHORT
                ).show()

                window.dismiss()
            }
            1 -> {
                (adapter.source as HistoryActivity).saveHistoryAsTab(file, false)
                window.dismiss()
            }
            else -> {
                (adapter.source as HistoryActivity).saveHistoryAsTab(file, true)
                window.dismiss()
            }
        }
    }
}
