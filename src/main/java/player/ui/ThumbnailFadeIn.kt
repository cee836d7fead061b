/*
 * Puts a bitmap into an image view, attaches the view to the activity's root layout and starts the
 * given animator 200 ms later.
 */
package player.ui

import android.graphics.Bitmap
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class ThumbnailFadeIn(private val view: ImageView, private val bitmap: Bitmap?, private val activity: ProVideoPlayerActivity, private val animator: ViewPropertyAnimator) {

    suspend operator fun invoke() {
        with(view) {
            setImageBitmap(bitmap)
            // The view must not have a parent yet, or addView throws.
            activity.binding.rootLayout.addView(view)
            delay(200L)
            animator.start()
        }
    }
}
