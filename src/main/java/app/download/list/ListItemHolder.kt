/*
 * Holds a browser item binding together with its owning media list adapter.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BrowserItemBinding

class ListItemHolder(
    val adapter: MediaListAdapter, val binding: BrowserItemBinding
) : RecyclerView.ViewHolder(binding.root)
