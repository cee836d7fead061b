/*
 * Handles the share and info entries of a player item's popup menu. Modes 0 and 2 share the file
 * through AppUtils.shareVideoFile. Mode 1 and any other value open MediaListAdapter's file
 * details. Every mode logs an event on the hosting MainActivity and dismisses the popup.
 */
package app.download.list

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.compare.AppUtils
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.MainActivity

class PlayerMenuClickListener(
    private val owner: MediaListAdapter,
    private val fileRef: Ref.ObjectRef<File>,
    private val popupWindow: PopupWindow,
    private val mode: Int
) : View.OnClickListener {

    /**
     * fileRef is a Ref.ObjectRef, so its element is read at click time and any file assigned to it
     * after the listener was built is the one used. owner.owner must be a MainActivity or the
     * casts throw.
     */
    override fun onClick(v: View?) {
        val pw = popupWindow
        val ref = fileRef

        when (mode) {

            0 -> {
                (owner.owner as MainActivity)
                    .logEvent("player_video_share_video")
                AppUtils
                    .shareVideoFile(owner.owner as Context, ref.element)
                pw.dismiss()
            }

            1 -> {
                (owner.owner as MainActivity)
                    .logEvent("player_video_info")
                MediaListAdapter.showFileDetails(owner, ref.element)
                pw.dismiss()
            }

            2 -> {
                (owner.owner as MainActivity)
                    .logEvent("player_video_share_video")
                AppUtils
                    .shareVideoFile(owner.owner as Context, ref.element)
                pw.dismiss()
            }

            else -> {
                (owner.owner as MainActivity)
                    .logEvent("player_video_info")
                MediaListAdapter.showFileDetails(owner, ref.element)
                pw.dismiss()
            }
        }
    }
}
