/*
 * Shows the counter's current value as text in the info view of the holder's grid binding.
 */
package app.download.list

import app.databinding.PlayerGridBinding
import kotlin.jvm.internal.Ref

class CountTextUpdater(
    private val owner: ItemViewHolder,
    private val counter: Ref.ObjectRef<Any?>
) {
    fun update() {
        (owner.binding as PlayerGridBinding).info.setText(counter.element.toString());
    }
}
