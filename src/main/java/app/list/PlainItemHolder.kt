/*
 * Keeps a MediaItemAdapter and FilterItemBinding for a row, using binding.rootLayout as the item
 * view.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView
import app.country.ui.MediaItemAdapter
import app.databinding.FilterItemBinding

class PlainItemHolder(
    val adapter: MediaItemAdapter,
    val binding: FilterItemBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
