/*
 * Keeps a MediaItemAdapter and BindingHolder for a row, and binding.root must be a
 * ConstraintLayout or construction throws.
 */
package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.MediaItemAdapter
import app.model.BindingHolder

class ConstraintItemHolder(
    val adapter: MediaItemAdapter,
    val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
