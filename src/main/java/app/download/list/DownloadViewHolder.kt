/*
 * Downloaded-file row holder that keeps its adapter and binding. The binding root must be a
 * MaterialCardView, or the cast fails.
 */
package app.download.list

import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShapedCardBinding

class DownloadViewHolder(
    val adapter: DownloadedFilesAdapter,
    val binding: ShapedCardBinding
) : RecyclerView.ViewHolder(binding.rootView as MaterialCardView) {

}
