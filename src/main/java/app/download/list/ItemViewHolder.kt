/*
 * Row holder for MediaListAdapter. Any ViewBinding works, and its root becomes the item view.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder(
    val adapter: MediaListAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

}
