/*
 * Handles the convert-to-audio entry of a media item's popup menu. It passes an event name to the
 * hosting MainActivity, opens MediaListAdapter's MP3 conversion dialog for the file, then
 * dismisses the popup.
 */
package app.download.list

import android.view.View
import android.widget.PopupWindow
import app.media4.MediaFile
import video.downloader.fastdownloader.download.activities.MainActivity

class ConvertAudioClickListener(
    private val owner: MediaListAdapter,
    private val data: MediaFile,
    private val popupWindow: PopupWindow,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val pw = popupWindow
        val file = data
        val parent = owner

        // Both branches take the same steps, so the value of mode does not change the result.
        // owner.owner must be a MainActivity or the cast throws.
        if (mode == 0) {

            (parent.owner as MainActivity)
                .logEvent("player_video_convert_audio")

            MediaListAdapter.showMp3ConvertDialog(parent, file)
            pw.dismiss()
            return
        }

        (parent.owner as MainActivity)
            .logEvent("player_video_convert_audio")

        MediaListAdapter.showMp3ConvertDialog(parent, file)
        pw.dismiss()
    }
}
