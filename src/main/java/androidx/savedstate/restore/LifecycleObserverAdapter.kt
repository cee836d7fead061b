/*
 * Routes lifecycle events to one of four jobs chosen by the integer mode, casting the untyped
 * owner to the type that mode expects. Mode 0 allows a state registry to save only between start
 * and stop. Mode 1 copies the host lifecycle state to a navigation controller and its back stack
 * entries. Mode 2 completes a popped fragment entry on destroy, and any other mode releases the
 * listeners tied to a destroyed source.
 */
package androidx.savedstate.restore

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.adapters.DefaultBrowserDialogBinding
import app.navigation.BackStackEntry
import app.navigation.NavigationController
import app.navigation.fragment.FragmentPageNavigator

class LifecycleObserverAdapter(private val owner: Any, private val mode: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                val registry = owner as StateRegistry
                if (event === Lifecycle.Event.ON_START) {
                    registry.savingAllowed = true
                } else if (event === Lifecycle.Event.ON_STOP) {
                    registry.savingAllowed = false
                }
            }

            1 -> {
                val controller = owner as NavigationController
                // The controller stores the target state even when no graph is set; its entries
                // are updated only once a graph exists.
                controller.hostLifecycleState = event.targetState
                if (controller.graph != null) {
                    for (k_: BackStackEntry in controller.backQueue) {
                        k_.hostLifecycleState = event.targetState
                        k_.updateState()
                    }
                }
            }

            2 -> {
                val navigator = owner as FragmentPageNavigator
                if (event === Lifecycle.Event.ON_DESTROY) {
                    val fragment = source as Fragment
                    var entry: BackStackEntry? = null
                    for (record: BackStackEntry in navigator.state.pendingEntries.value) {
                        // The fragment tag is matched against entry ids, and the loop does not
                        // stop at a match, so if several pending entries share an id the last one
                        // is used.
                        if (record.id == fragment.tag) {
                            entry = record
                        }
                    }
                    // An entry that is still on the back stack is left pending; only an entry that
                    // has left the stack is marked complete.
                    if (entry != null && !navigator.state.backStack.value.contains(entry)) {
                        navigator.state.markComplete(entry)
                    }
                }
            }

            else -> {
                val manager = owner as DefaultBrowserDialogBinding
                // The manager lock is held for the whole walk, and each listener lock is taken
                // inside it, so the locks are always taken manager first, then listener.
                synchronized(manager.lock) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            val listeners = manager.divToRelease[source]
                            if (listeners != null) {
                                for (listener in listeners) {
                                    synchronized(listener.lock) {
                                        listener.cleanup(true)
                                    }
                                    manager.releaser.release(listener)
                                }
                            }

                            // The source's map entry is removed even when it held no listeners, so
                            // nothing stays mapped to a destroyed owner.
                            manager.divToRelease.remove(source)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}
