package app.files

import androidx.recyclerview.widget.RecyclerView
import app.download.list.DownloadListAdapter
import app.model.BindingHolder

/** A cell of DownloadListAdapter's file grid: thumbnail, play icon and the two selection checks in the binding's slots. */
class FileItemHolder(
    @JvmField val adapter: DownloadListAdapter,
    @JvmField val binding: BindingHolder
) : RecyclerView.ViewHolder(binding.root)
