/*
 * Recycler row holder whose binding root must be a ConstraintLayout, or the cast throws.
 */
package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder

class WebsiteViewHolder(
    val adapter: PlayerListAdapter,
    val binding: BindingHolder,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
