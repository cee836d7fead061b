package app.json

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.download.list.PlayerListAdapter

/** A playlist row of PlayerListAdapter: a VideoPlaylistItemBinding or a MusicPlaylistItemBinding. */
class PlaylistItemViewHolder(val adapter: PlayerListAdapter, val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
