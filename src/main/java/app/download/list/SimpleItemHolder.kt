/*
 * Row holder that keeps its MediaListAdapter and BrowserItemBinding, and uses the binding's
 * rootCard as the item view.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BrowserItemBinding

class SimpleItemHolder(
    @JvmField val adapter: MediaListAdapter,
    @JvmField val binding: BrowserItemBinding
) : RecyclerView.ViewHolder(binding.rootCard)
