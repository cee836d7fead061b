/*
 * Callback for VaultFragment whose kind chooses the behavior. Kind 0 expects a Boolean and shows
 * the extra text view only when it is true. Any other kind expects a Number and writes, for
 * example, "3 of 10 selected", with 10 taken from the adapter's current list size.
 */
package app.vault

import android.view.View

class SelectionTextUpdater(
    private val host: VaultFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val visible = value as Boolean
                if (visible) {
                    (host.binding.extra as android.widget.TextView).visibility = View.VISIBLE
                }
            }
            else -> {
                val count = (value as Number).toInt()
                val h = host
                (h.binding.extra as android.widget.TextView).text = count.toString() +
                        " of " +
                        h.adapter.adapterOrHelper.currentList.size +
                        " selected"
            }
        }
    }
}
