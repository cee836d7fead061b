package app.listeners

import android.content.Context
import android.content.Intent
import android.view.View
import app.dialog.BottomDialog
import app.download.list.MediaListAdapter
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import java.io.File

/** The conversion result sheet's play button: closes the sheet and plays the new MP3 in the music player. */
class FileClickListener(
    private val dialog: BottomDialog,
    private val file: File,
    private val adapter: MediaListAdapter,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        MusicPlayerActivity.playlist.clear()
        MusicPlayerActivity.playlist.add(file)
        MusicPlayerActivity.currentIndex = 0
        val context = adapter.owner as Context
        context.startActivity(Intent(context, MusicPlayerActivity::class.java))
    }
}
