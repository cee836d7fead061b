package app.callbacks

import android.view.View
import app.ads2.TypedDelegate

/**
 * One-arg function: resolves an id string through [idResolver] and sets
 * the matching next-focus id (picked by [kind]) on the captured view.
 */
class NextFocusIdSetter(
    private val view: View,
    private val idResolver: TypedDelegate,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(id: String) {
        when (kind) {
            0 -> {
                // Forward focus and accessibility traversal both get the same resolved id, and the
                // resolver is called once for each.
                view.nextFocusForwardId = idResolver.getViewId(id)
                view.accessibilityTraversalBefore = idResolver.getViewId(id)
            }
            1 -> view.nextFocusLeftId = idResolver.getViewId(id)
            2 -> view.nextFocusRightId = idResolver.getViewId(id)
            3 -> view.nextFocusUpId = idResolver.getViewId(id)
            else -> view.nextFocusDownId = idResolver.getViewId(id)
        }
    }
}
