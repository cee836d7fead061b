package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DualCardBinding2

/**
 * The root comes straight from the binding, with no cast to a card type.
 */
class ListItemHolder(
    val adapter: MediaListAdapter, val binding: DualCardBinding2
) : RecyclerView.ViewHolder(binding.root)
