/*
 * Builds the bundle a state registry saves, in a mode fixed by the constructor that ran. Mode 0
 * owns an insertion-ordered set of class names and registers itself with the registry. Mode 1
 * wraps an activity and returns an empty bundle.
 */
package androidx.savedstate.restore

import android.os.Bundle
import app.handlers.BaseActivity

class SavedClassesProvider : StateProvider {
    private val mode: Int
    private val target: Any

    constructor(registry: StateRegistry) {
        mode = 0
        target = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: BaseActivity) {
        mode = 1
        target = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        when (mode) {
            0 -> {
                val res: Bundle = Bundle()
                // Copying the set into a new list keeps the insertion order in the saved bundle.
                res.putStringArrayList(
                    "classes_to_restore",
                    ArrayList(target as LinkedHashSet<String>)
                )
                return res
            }
            else -> {
                val res: Bundle = Bundle()
                // Only the delegate is looked up; nothing is written to the bundle.
                (target as BaseActivity).delegate
                return res
            }
        }
    }
}
