/*
 * Holds a row's binding and its PlayerListAdapter, using the binding root (a ConstraintLayout) as
 * the item view.
 */
package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder

class CardViewHolder(
    val adapter: PlayerListAdapter,
    val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
