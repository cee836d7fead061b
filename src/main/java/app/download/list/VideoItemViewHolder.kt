/*
 * Holds a CardItemBinding row for WatchLaterAdapter. It keeps the adapter and the binding but does
 * not bind any data itself.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding

class VideoItemViewHolder(
    val adapter: WatchLaterAdapter,
    val binding: CardItemBinding
) : RecyclerView.ViewHolder(binding.root) {


}
