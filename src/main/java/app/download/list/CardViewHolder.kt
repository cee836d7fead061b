package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.DownloadDao

/**
 * Construction throws ClassCastException if the binding root is not a ConstraintLayout.
 */
class CardViewHolder(
    val adapter: PlayerListAdapter,
    val binding: DownloadDao
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
