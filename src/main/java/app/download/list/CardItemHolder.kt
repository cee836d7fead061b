/*
 * Row holder that keeps its ItemAdapter and BindingHolder; the binding root must be a
 * MaterialCardView, or the cast throws.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView

class CardItemHolder(
    @JvmField val adapter: ItemAdapter,
    @JvmField val itemBinding: BindingHolder
) : RecyclerView.ViewHolder(itemBinding.root as MaterialCardView)
