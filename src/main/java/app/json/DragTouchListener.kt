package app.json

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.download.list.PlayerListAdapter
import video.downloader.fastdownloader.download.player.MusicPlayerActivity

/** A press on a playlist row's drag handle starts dragging that row (kind 0 video, 1 music). */
class DragTouchListener(private val adapter: PlayerListAdapter, private val holder: PlaylistItemViewHolder, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            (adapter.activity as? MusicPlayerActivity)?.itemTouchHelper?.startDrag(holder)
        }
        return false
    }
}
