/*
 * When playback completes, pauses the player's Lottie animation and sets the close button image to
 * the resume drawable in VideoPlayerActivity. mode has no effect, since the when has only an else
 * branch.
 */
package callbacks

import android.media.MediaPlayer
import android.view.KeyEvent
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import video.downloader.fastdownloader.download.R

class VideoCompletionListener(val target: KeyEvent.Callback, val mode: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (mode) {
            else -> {
                // target must be a VideoPlayerActivity or this throws; the cast also smart-casts
                // target for the binding access that follows.
                val pauseBtn = with(target as VideoPlayerActivity) { (binding.player) as LottieAnimationView }
                pauseBtn.pauseAnimation()
                with(target) { (binding.closeButton as ImageView).setImageResource(R.drawable.ic_download_resume) }
            }
        }
    }
}
