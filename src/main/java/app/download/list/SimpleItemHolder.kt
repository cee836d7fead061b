package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DualCardBinding2

/**
 * Holds its MediaListAdapter and binding. The item view is rootCard.
 */
class SimpleItemHolder(
    @JvmField val adapter: MediaListAdapter,
    @JvmField val binding: DualCardBinding2
) : RecyclerView.ViewHolder(binding.rootCard)
