/*
 * Every callback does nothing whatever the type. PremiumAnimatorListener attaches this listener to
 * the final animation of each of its chains, so nothing runs after that animation ends.
 */
package app.handlers

import android.animation.Animator

class NoOpAnimatorListener(
    private val type: Int,
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) = when (type) {
        0 -> {}
        else -> {}
    }

    override fun onAnimationEnd(animation: Animator) = when (type) {
        0 -> {}
        else -> {}
    }

    override fun onAnimationRepeat(animation: Animator) = when (type) {
        0 -> {}
        else -> {}
    }

    override fun onAnimationStart(animation: Animator) = when (type) {
        0 -> {}
        else -> {}
    }
}
