package app.download.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.G0_2
import app.model.DownloadDao

/**
 * The binding's rootView must be a ConstraintLayout, or construction throws.
 */
class WebsiteViewHolder(
    val adapter: PlayerListAdapter,
    val binding: DownloadDao,
) : G0_2(binding.rootView as ConstraintLayout)
