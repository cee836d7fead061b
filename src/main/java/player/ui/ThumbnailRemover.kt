/*
 * Clears the thumbnail's animation, detaches it from the root layout and sets screenshotButton
 * enabled; it must run on the main thread.
 */
package player.ui

import android.util.Log
import android.widget.ImageView
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class ThumbnailRemover(private val view: ImageView, private val activity: ProVideoPlayerActivity) : Function0<Unit> {

    override operator fun invoke() {
        Log.i("ssss","onAnimationEnd:")
        with(view) {
            clearAnimation()
            activity.binding.rootLayout.removeView(view)
            activity.binding.screenshotButton.setEnabled(true)
        }
    }
}
