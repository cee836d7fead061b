package dispatch

import android.util.Pair
import app.adapters.CallbackHub
import components.ComponentHolder
import events.RequestListener
import loading.LoadRequest

/**
 * Runnable shared by several post sites; [kind] selects the action that [run] performs
 * with [target], [index] and [payload].
 */
class DispatchRunnable(
    private val target: Any,
    private val index: Int,
    private val payload: Any,
    private val kind: Int,
) : Runnable {

    /**
     * Same fields with payload and index swapped in the argument list, so call sites can pass
     * either order.
     */
    constructor(target: Any, payload: Any, index: Int, kind: Int) : this(target, index, payload, kind)

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as CallbackHub
                val listener = (fragment.secondary as ComponentHolder).requestListener as RequestListener
                val pair = payload as Pair<*, *>
                listener.onRequest(pair.first as Int?, pair.second as LoadRequest, index)
            }
            else -> {
            }
        }
    }
}
