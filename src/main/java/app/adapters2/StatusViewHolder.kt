package app.adapters2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.DialogCardBinding

/** A page of the status viewer's pager: its binding (picture and player) is set after creation. */
class StatusViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {
    lateinit var binding: DialogCardBinding
}
