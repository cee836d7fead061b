/*
 * Resets a view when its animation ends: mode 0 hides it while keeping its layout space, and any
 * other mode clears its vertical offset and clip bounds.
 */
package app.media3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ViewAnimationListener(
    private val view: View,
    private val mode: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> view.visibility = View.INVISIBLE
            else -> {
                view.translationY = 0f
                view.clipBounds = null
            }
        }
    }
}
