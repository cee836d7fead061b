/*
 * Holds one list row: its owning adapter and a binding whose root must be a CardView, else
 * construction throws.
 */
package app.country.ui

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder

class ItemViewHolder
    (
    val owner: CountryListAdapter,
    val itemBinding: BindingHolder
) : RecyclerView.ViewHolder(itemBinding.root as CardView)
