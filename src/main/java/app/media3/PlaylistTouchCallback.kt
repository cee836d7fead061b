/*
 * Lets the user reorder the player's playlist by dragging rows up and down, then writes the new
 * order back to whichever player owns the list. While a row is dragged, onMove shifts entries in
 * the adapter's musicProList one step at a time and announces the move. When the drag ends,
 * clearView copies the reordered list into the video or music player's shared static playlist,
 * moves the current index to follow the playing item, and queues a full refresh. Swipe gestures
 * are off, so onSwiped does nothing.
 */
package app.media3

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.download.list.PlayerListAdapter
import app.json.PlaylistItemViewHolder
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import java.util.Collections
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class PlaylistTouchCallback(private val mAdapter: PlayerListAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Only vertical dragging; swiping is disabled
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        // adapterPosition is read fresh on each call, so repeated onMove calls during one drag
        // each describe a single hop.
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        onRowMoved(fromPosition, toPosition)
        return true
    }

    private fun onRowMoved(fromPosition: Int, toPosition: Int) {
        Log.i("playerrr", "onRowMoved ")
        val data = mAdapter.musicProList
        // Adjacent swaps carry the item to its target while the rows between shift by one. For
        // example, with [A,B,C,D] and a move from 1 to 3, swap(1,2) gives [A,C,B,D] and swap(2,3)
        // gives [A,C,D,B].
        if (fromPosition < toPosition) {
            var i = fromPosition
            while (i < toPosition) {
                Collections.swap(data, i, i + 1)
                i++
            }
        } else {
            var i = fromPosition
            while (i > toPosition) {
                Collections.swap(data, i, i - 1)
                i--
            }
        }
        // Only the moved rows animate here; the other rows are rebound by the delayed full refresh
        // in clearView.
        mAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Row types other than PlaylistItemViewHolder are left as they are after the drop.
        if (viewHolder is PlaylistItemViewHolder) {
            // Get the ViewHolder
            val myViewHolder = viewHolder

            val listChange = mAdapter.musicProList
            Log.i("playerrr", "onRowClear: listChange " + listChange.size + " ")
            // The lookup only means something for the video player; its result is used only under
            // that check below.
            val currentPlayerPosition = listChange.indexOf(
                if (mAdapter.activity is ProVideoPlayerActivity) ProVideoPlayerActivity.videoList.getOrNull(ProVideoPlayerActivity.currentIndex) else Unit
            )

            // Report the new position of the current item
            if (mAdapter.activity is ProVideoPlayerActivity && currentPlayerPosition >= 0) {
                // The shared list gets a copy, so later changes to the adapter's list do not reach
                // it. If the playing video is not found, the player's list and index stay
                // unchanged.
                ProVideoPlayerActivity.videoList = ArrayList(listChange)
                ProVideoPlayerActivity.currentIndex = currentPlayerPosition
            }
            // The music player's shared playlist takes the new order; its index follows the playing file.
            if (mAdapter.activity is MusicPlayerActivity) {
                // The playing entry is captured before clear() empties the list that currentIndex
                // points into.
                val playing = MusicPlayerActivity.playlist.getOrNull(MusicPlayerActivity.currentIndex)
                MusicPlayerActivity.playlist.clear()
                MusicPlayerActivity.playlist.addAll(listChange)
                // If the playing entry is missing from the new order, indexOf gives -1 and the
                // index falls back to 0.
                MusicPlayerActivity.currentIndex = maxOf(0, listChange.indexOf(playing))
            }


            // A full refresh is queued 300 ms later on the main thread, so every row rebinds with
            // its final position after the drop.
            Handler(Looper.getMainLooper()).postDelayed({
                mAdapter.apply {
                    notifyDataSetChanged()
                }
            }, 300)
        }
    }

    /**
     * Only logs the selection of a playlist row; neither the idle (drop) state nor super is
     * handled here.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is PlaylistItemViewHolder) {
                Log.i("playerrr", "onRowSelected ")
            }
        }
    }


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is disabled
    }

}
