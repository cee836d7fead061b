/*
 * Holds a category row's binding together with its adapter, which onBindViewHolder reads to
 * compare against selectedPosition.
 */
package app.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.views.TextItemBinding

class CategoryItemHolder(    val adapter: CategoryAdapter, val binding: TextItemBinding    ) : RecyclerView.ViewHolder(binding.root)
