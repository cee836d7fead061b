package video.downloader.fastdownloader.download.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: each page is laid over the previous one and moved by the
 * swipe's vertical distance, which the pager reads as a horizontal one.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /** The page-change callbacks of this pager (those of ViewPager). */
    interface OnPageChangeListener : ViewPager.OnPageChangeListener

    init {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private class VerticalPageTransformer : PageTransformer {
        override fun transformPage(page: View, position: Float) {
            if (position < -1 || position > 1) {
                page.alpha = 0f
            } else {
                page.alpha = 1f
                page.translationX = page.width * -position
                page.translationY = page.height * position
            }
        }
    }

    /** Swaps the event's x and y, scaled to the view, so a vertical swipe drives the pager. */
    private fun swapXY(event: MotionEvent): MotionEvent {
        val x = event.y / height * width
        val y = event.x / width * height
        event.setLocation(x, y)
        return event
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))
}
