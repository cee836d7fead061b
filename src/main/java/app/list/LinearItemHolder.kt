package app.list

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ResultHandler
import app.country.ui.MediaItemAdapter

/**
 * binding.target must be a LinearLayout, otherwise constructing this holder throws
 * ClassCastException.
 */
class LinearItemHolder(
    val adapter: MediaItemAdapter,
    val binding: ResultHandler
) : RecyclerView.ViewHolder(binding.target as LinearLayout)
