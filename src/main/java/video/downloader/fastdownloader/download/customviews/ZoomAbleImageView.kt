/*
 * Pinch-to-zoom is done by scaling the whole view. Every touch is fed to a ScaleGestureDetector,
 * whose onScale multiplies the running zoom by the gesture's factor and applies the result as
 * scaleX and scaleY.
 */
package video.downloader.fastdownloader.download.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image view the user can pinch to zoom, between its own size and five times it. */
class ZoomAbleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The clamp keeps the view between its own size and five times it. For example, zoom 4
            // times a factor of 1.5 gives 6, which is kept at 5.
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, 5f)
            scaleX = zoom
            scaleY = zoom
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true keeps the later events of the gesture coming to this view.
        return true
    }
}
