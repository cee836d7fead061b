/*
 * Runs one of two deferred UI actions against a BrowserFragment, chosen by kind: 0 toggles the
 * soft keyboard, and any other value scrolls the fragment's scroll row sideways with an animation.
 */
package app.home

import android.animation.ObjectAnimator
import android.content.Context
import android.view.inputmethod.InputMethodManager

class DeferredViewAction(private val target: BrowserFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target.activity
                // Skipped when the fragment is detached, because there is then no activity to ask
                // for the input service.
                if (activity != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputMethodManager?.toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY
                    )
                }
            }

            else -> {
                // Animates scrollX to 300 over one second, and ScrollResetAnimatorListener with
                // kind 0 receives the animation's events.
                val animator: ObjectAnimator =
                    ObjectAnimator.ofInt(target.binding.scrollRow, "scrollX", 300)
                animator.setDuration(1000)
                animator.addListener(ScrollResetAnimatorListener(target, 0))
                animator.start()
            }
        }
    }
}
