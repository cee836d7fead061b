/*
 * Holds a row's ItemHolder and its adapter; the row's root view is the binding's ConstraintLayout.
 */
package app.drarivo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemHolder

class TrendingViewHolder(
    val adapter: TrendingVideosAdapter,
    val binding: ItemHolder
) : RecyclerView.ViewHolder(binding.data as ConstraintLayout)
