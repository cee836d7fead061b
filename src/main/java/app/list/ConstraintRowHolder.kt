/*
 * Keeps a MediaItemAdapter and FilterItemBinding for a row, and binding.root must be a
 * ConstraintLayout or construction throws.
 */
package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.MediaItemAdapter
import app.databinding.FilterItemBinding

class ConstraintRowHolder(
    val adapter: MediaItemAdapter,
    val binding: FilterItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
