/*
 * Holds one history-item binding and the DownloadListAdapter that created it, using the binding's
 * root card as the item view.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import com.google.android.material.card.MaterialCardView

class DownloadingViewHolder : RecyclerView.ViewHolder {
    @JvmField
    val binding: HistoryItemBinding
    val adapter: DownloadListAdapter

    constructor(adapter: DownloadListAdapter, binding: HistoryItemBinding) : super(
        binding.root as MaterialCardView
    ) {
        this.adapter = adapter
        this.binding = binding
    }
}
