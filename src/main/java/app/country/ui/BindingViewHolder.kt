/*
 * Holds an item binding for a RecyclerView row; the binding's root must be a ConstraintLayout.
 */
package app.country.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder

class BindingViewHolder(
    val adapter: MediaItemAdapter?,
    val itemBinding: BindingHolder
) : RecyclerView.ViewHolder(itemBinding.root as ConstraintLayout)
