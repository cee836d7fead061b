/*
 * Keeps a MediaItemAdapter and TextItemBinding for a row, using binding.root, a TextView, as the
 * item view.
 */
package app.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.MediaItemAdapter
import app.views.TextItemBinding

class TextBindingHolder(
    val adapter: MediaItemAdapter,
    val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.root)
