/*
 * Dispatches taps on VideoPlayerActivity's controls by mode. Mode 0 toggles the details and footer
 * overlays, 1 flips the screen orientation, 2 logs an event and goes back, and any other value
 * toggles playback. All state lives on the activity, which the listener reads and writes directly.
 */
package app.handlers

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

class VideoPlayerClickListener(
    val activity: VideoPlayerActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // isSeeking is true while the overlays are hidden; each tap flips the views and
                // the flag together.
                if (activity.isSeeking) {
                    activity.binding.details.setVisibility(View.VISIBLE)
                    activity.binding.footer.setVisibility(View.VISIBLE)
                    activity.isSeeking = false
                } else {
                    activity.binding.details.setVisibility(View.GONE)
                    activity.binding.footer.setVisibility(View.GONE)
                    activity.isSeeking = true
                }
            }

            1 -> {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Landscape, or a null
                // resources or configuration, falls to the else branch and requests portrait.
                when (
                    activity.getResources()
                        ?.getConfiguration()?.orientation
                ) {
                    1 -> {
                        activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                        )
                    }

                    else -> {
                        activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        )
                    }
                }
            }

            2 -> {
                activity.logEvent("video_player_back")
                activity.onBackPressed()
            }

            else -> {
                val videoView = activity.binding.overlay as VideoView
                val lottieView = activity.binding.player as LottieAnimationView
                // Pausing or playing keeps the Lottie animation in step with the VideoView and
                // swaps the closeButton image between two drawables.
                if (videoView.isPlaying()) {
                    lottieView.pauseAnimation()
                    videoView.pause()
                    (activity.binding.closeButton as ImageView).setImageResource(
                        2131232063,
                    )
                } else {
                    lottieView.playAnimation()
                    videoView.start()
                    (activity.binding.closeButton as ImageView).setImageResource(
                        2131232051,
                    )
                }
            }
        }
    }
}
