/*
 * Animator listener whose behavior depends on the kind code given at construction. The target is
 * cast to whatever type that kind expects. Kind 0, kind 3 and every other unlisted value scroll a
 * horizontal scroller back to x = 0 over one second when the animation ends. Kind 1 hides a view,
 * and kind 2 shows a RippleView at start and runs its end action afterwards.
 */
package app.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.player.utils.RippleView

class ScrollResetAnimatorListener(
    private val target: Any,
    private val kind: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // For kind 2 the target must be a RippleView, or the cast throws.
            2 -> (target as RippleView).visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val b = (target as BrowserFragment).binding
                val anim = ObjectAnimator.ofInt(
                    b.scrollRow, "scrollX", 0
                )
                anim.duration = 1000
                anim.start()
            }
            1 -> (target as View).visibility = View.INVISIBLE
            2 -> {
                val rv = target as RippleView
                if (!rv.skipPerformAtEnd) {
                    rv.performAtEnd.invoke()
                }
            }
            3 -> {
                val a = target as MoviesActivity
                val anim = ObjectAnimator.ofInt(
                    a.binding.thirteenth as HorizontalScrollView, "scrollX", 0
                )
                anim.duration = 1000
                anim.start()
            }
            else -> {
                Log.i("anim", "onAnimationEnd: ")
                val a = target as TrendingActivity
                val anim = ObjectAnimator.ofInt(
                    a.binding.horizontalScroll, "scrollX", 0
                )
                anim.duration = 1000
                anim.start()
            }
        }
    }

    /**
     * Cancel and repeat need no handling, and Android still calls onAnimationEnd after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
