/*
 * Watches horizontal scrolling of the player's scroll view and shows the player controls except
 * when the view is scrolled close to its right end.
 */
package player.ui

import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import kotlin.math.abs

class PlayerScrollListener(private val activity: ProVideoPlayerActivity) :
    View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int

    ) {
        val scrollView = v as HorizontalScrollView
        // The last child is taken as the scrolled content whose right edge is measured.
        val wrappedView = scrollView.getChildAt(scrollView.childCount - 1)
        val currentScrollX = scrollView.scrollX
        // Distance between the right edge of the content and the right edge of the visible area
        val horizontalDelta =
            wrappedView.right - (scrollView.scrollX + scrollView.width)
        val upperMargin = activity.binding.scrollArea.paddingRight - 10
        val lowerMargin: Int = activity.binding.scrollArea.paddingRight
        Log.i("player", "scroll view ${abs(horizontalDelta)}")
        // Controls are hidden when the gap to the content's right edge lies between paddingRight
        // minus 10 and paddingRight. For example, with paddingRight 40, a gap of 30 to 40 hides
        // them, while 29 or 41 shows them.
        if (abs(horizontalDelta) in upperMargin..lowerMargin) {
            Log.i("player", "onCreate:  at bottom")
            activity.setControlsVisible(false)
        } else {
            activity.setControlsVisible(true)
            if (currentScrollX <= 0) Log.i("player", "onCreate:  at top")
        }
    }

}
