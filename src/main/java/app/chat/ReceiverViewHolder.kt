/*
 * Keeps a received chat row's binding and owning adapter; the row's view is binding.rootView.
 */
package app.chat

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogAnimationBinding

class ReceiverViewHolder(
    val adapter: ChatAdapter,
    val binding: DialogAnimationBinding
) : RecyclerView.ViewHolder(binding.rootView)
