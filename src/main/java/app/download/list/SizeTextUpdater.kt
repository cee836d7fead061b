/*
 * Writes a prepared text into the row's info view; the binding must be a PlayerListBinding or the
 * cast throws.
 */
package app.download.list

import app.databinding.PlayerListBinding
import kotlin.jvm.internal.Ref

class SizeTextUpdater(
    private val owner: ItemViewHolder,
    private val sizeRef: Ref.ObjectRef<String>
) {
    fun run() {
        (owner.binding as PlayerListBinding).info.setText(sizeRef.element.toString())
    }
}
