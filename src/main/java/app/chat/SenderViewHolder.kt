package app.chat

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.o_2

/**
 * Construction throws ClassCastException unless binding.c is a ConstraintLayout.
 */
class SenderViewHolder(
    val adapter: ChatAdapter,
    val binding: o_2
) : RecyclerView.ViewHolder(binding.c as ConstraintLayout)
