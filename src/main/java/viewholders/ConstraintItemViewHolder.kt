/*
 * Row holder for MediaAdapter. The binding's root must be a ConstraintLayout, otherwise the cast
 * throws ClassCastException.
 */
package viewholders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.download.list.MediaAdapter
import app.model.BindingHolder

class ConstraintItemViewHolder(
    val owner: MediaAdapter?,
    val itemBinding: BindingHolder
) : RecyclerView.ViewHolder(itemBinding.root as ConstraintLayout)
