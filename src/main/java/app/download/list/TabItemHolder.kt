/*
 * Row holder for MediaListAdapter whose item view is the binding's card.
 */
package app.download.list


import androidx.recyclerview.widget.RecyclerView
import app.data.SearchBinding

class TabItemHolder(val adapter: MediaListAdapter, val binding: SearchBinding) : RecyclerView.ViewHolder(binding.card)
