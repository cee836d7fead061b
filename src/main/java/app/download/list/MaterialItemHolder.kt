/*
 * View holder for a TrendingShorts binding; its root must be a MaterialCardView, or construction
 * throws ClassCastException.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import databinding.TrendingShortsBinding
import com.google.android.material.card.MaterialCardView

class MaterialItemHolder(
    val adapter: MediaAdapter, val binding: TrendingShortsBinding
) : RecyclerView.ViewHolder(binding.root as MaterialCardView)
