/*
 * An animator listener whose end callback does nothing at all.
 */
package app.media3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EmptyAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {}
}
