/*
 * Row holder for VideoListAdapter mode 0; the binding's rootView must be a CardView.
 */
package app.download.list

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model.CardBinding

class VideoItemHolder(
    val adapter: VideoListAdapter,
    val binding: CardBinding
) : RecyclerView.ViewHolder(binding.rootView as CardView)
