package app.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.CallbackDispatcher

/**
 * binding.target must be a TextView; the cast throws ClassCastException otherwise.
 */
class CategoryItemHolder(    val adapter: CategoryAdapter, val binding: CallbackDispatcher    ) : RecyclerView.ViewHolder(binding.target as TextView)
