package app.json

import android.view.View
import app.download.list.PlayerListAdapter
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import java.io.File

/**
 * Playlist row clicks: modes 0 (video) and 2 (music) are the remove icon, 3 plays the tapped music
 * row. Mode 1, the video row, does nothing: the built video player has no playlist sheet.
 */
class PlaylistClickListener(private val adapter: PlayerListAdapter, private val file: File, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0, 2 -> {
                val index = adapter.musicProList.indexOf(file)
                if (index >= 0) {
                    adapter.musicProList.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                if (mode == 2) {
                    val pos = MusicPlayerActivity.playlist.indexOf(file)
                    MusicPlayerActivity.playlist.remove(file)
                    if (pos in 0 until MusicPlayerActivity.currentIndex) MusicPlayerActivity.currentIndex -= 1
                }
            }
            3 -> {
                val index = MusicPlayerActivity.playlist.indexOf(file)
                if (index >= 0) {
                    MusicPlayerActivity.currentIndex = index
                    (adapter.activity as? MusicPlayerActivity)?.createPlayer(index)
                }
            }
        }
    }
}
