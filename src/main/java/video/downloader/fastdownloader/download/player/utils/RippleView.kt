package video.downloader.fastdownloader.download.player.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.View

/**
 * Draws a circle whose radius the ripple animation moves from startRadius to endRadius; when the
 * animation ends performAtEnd runs, unless skipPerformAtEnd is set.
 */
class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    @JvmField var radius: Float = 0f
    @JvmField var startRadius: Float = 0f
    @JvmField var endRadius: Float = 0f
    @JvmField var skipPerformAtEnd: Boolean = false
    @JvmField var performAtEnd: () -> Unit = {}

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(80, 255, 255, 255) }

    private var centerX = -1f
    private var centerY = -1f
    private var animator: ValueAnimator? = null

    fun setPerformAtEnd(action: () -> Unit) {
        performAtEnd = action
    }

    /** Ends a running ripple without its end action, then runs [action]. */
    fun runRipple(action: () -> Unit) {
        skipPerformAtEnd = true
        animator?.end()
        skipPerformAtEnd = false
        action()
    }

    /** Grows the circle from startRadius to endRadius around the touch point (x, y) of the parent. */
    fun animateRipple(x: Float, y: Float) {
        centerX = x - left
        centerY = y - top
        if (endRadius <= 0f) endRadius = maxOf(width, height).toFloat()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener {
                radius = (endRadius - startRadius) * (it.animatedValue as Float) + startRadius
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!skipPerformAtEnd) performAtEnd.invoke()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (centerX < 0f) canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        else canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
