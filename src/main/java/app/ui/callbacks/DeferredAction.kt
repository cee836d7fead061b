/*
 * Runs work chosen by kind, with pending guarding against double posting: scheduleOnce posts only
 * while pending is false and then sets it, and kinds 0 and 2 clear it when they run. For kind 1,
 * built by the secondary constructor, pending instead carries the connection value handed to the
 * fragment.
 */
package app.ui.callbacks

import android.os.Handler
import com.bumptech.glide.manager.a_2
import connectivity.ViewHolder
import util.Preconditions
import viewpool.ViewPoolHolder

public class DeferredAction(public val target: Any, public val kind: Int) : Runnable {

    public var pending: Boolean = false

    public constructor(data: ViewHolder, pending: Boolean) : this(data, 1) {
        this.pending = pending
    }

    public fun scheduleOnce(handler: Handler) {
        if (!pending) {
            handler.post(this)
            pending = true
        }
    }

    override fun run() {
        when (kind) {

            0 -> {
                pending = false
            }

            1 -> {
                val viewHolder = target as ViewHolder
                Preconditions.assertMainThread()
                val fragment = viewHolder.fragment
                // Runs on the main thread, and the listener is told only when the stored value
                // actually changes, so repeated identical values stay silent.
                val changed = fragment.connected != pending
                fragment.connected = pending
                if (changed) {
                    val manager = fragment.listener as a_2
                    manager.a(pending)
                }
            }

            else /*2*/ -> {
                val viewPoolHolder = target as ViewPoolHolder
                // Holding the binding's lock keeps the check and all the zeroing in one step
                // against other code that synchronizes on it.
                synchronized(viewPoolHolder.binding) {
                    val binding = viewPoolHolder.binding
                    val needsLogAndReset = binding.blockingStats.count > 0 || binding.statsByType.entries
                        .any { it.value.count > 0 }
                    if (needsLogAndReset) {
                        val snapshot = binding.snapshot()
                    }
                    val resetBinding = viewPoolHolder.binding

                    // Totals, blocking and per-type counters are all zeroed whether or not any
                    // were nonzero.
                    resetBinding.totalStats.totalNanos = 0L
                    resetBinding.totalStats.count = 0
                    resetBinding.blockingStats.totalNanos = 0L
                    resetBinding.blockingStats.count = 0
                    resetBinding.statsByType.entries.forEach {
                        it.value.totalNanos = 0L
                        it.value.count = 0
                    }
                }
                pending = false
            }
        }
    }
}
