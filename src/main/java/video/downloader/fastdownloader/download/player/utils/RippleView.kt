package video.downloader.fastdownloader.download.player.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
