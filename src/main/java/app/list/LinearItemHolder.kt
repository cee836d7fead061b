/*
 * Keeps a MediaItemAdapter and BindingHolder for a row, and binding.root must be a LinearLayout or
 * construction throws.
 */
package app.list

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder
import app.country.ui.MediaItemAdapter

class LinearItemHolder(
    val adapter: MediaItemAdapter,
    val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
