/*
 * Pairs a TrendingShortsBinding row with its PlayerListAdapter; the binding root must be a
 * ConstraintLayout, or the cast fails.
 */
package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.TrendingShortsBinding

class MenuViewHolder(
    val adapter: PlayerListAdapter,
    val binding: TrendingShortsBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
