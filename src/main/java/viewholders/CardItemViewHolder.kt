/*
 * Row holder for CountryListAdapter. The binding's root must be a CardView, otherwise the cast
 * throws ClassCastException.
 */
package viewholders

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.CountryListAdapter
import app.model.BindingHolder

class CardItemViewHolder(val owner: CountryListAdapter?, val itemBinding: BindingHolder) :
    RecyclerView.ViewHolder(itemBinding.root as CardView)
