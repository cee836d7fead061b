/*
 * Keeps a sent chat row's binding and owning adapter; its view is binding.rootView.
 */
package app.chat

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class SenderViewHolder(
    val adapter: ChatAdapter,
    val binding: SenderItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
