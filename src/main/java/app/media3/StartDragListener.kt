package app.media3

import androidx.recyclerview.widget.RecyclerView

/** The music player's playlist sheet: attaches the drag-to-reorder helper to the sheet's list. */
interface StartDragListener {
    fun attachToRecyclerView(recyclerView: RecyclerView?)
}
