/*
 * Row holder that keeps its MediaListAdapter and BindingHolder; the binding root must be a
 * RelativeLayout, or the cast throws.
 */
package app.download.list

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.BindingHolder

class RelativeItemHolder(
    @JvmField val adapter: MediaListAdapter,
    @JvmField val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root as RelativeLayout)
