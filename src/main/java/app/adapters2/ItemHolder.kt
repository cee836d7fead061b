/*
 * Row holder for MediaListAdapter that keeps its owner adapter and BindingHolder; the binding root
 * must be a CardView or construction throws.
 */
package app.adapters2

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.download.list.MediaListAdapter
import app.model.BindingHolder

class ItemHolder(
    val owner: MediaListAdapter,
    val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root as CardView) {}
