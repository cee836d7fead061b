package callbacks

import android.media.MediaPlayer
import android.view.KeyEvent
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.inmobi.media.v8_2
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity

class VideoCompletionListener(val target: KeyEvent.Callback, val mode: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (mode) {
            0 -> v8_2.a(target as v8_2, mp)
            else -> {
                val pauseBtn = with(target as VideoPlayerActivity) { (getBinding().lottieView) as LottieAnimationView }
                pauseBtn.o()
                with(target) { (getBinding().playPauseImage as ImageView).setImageResource(2131232063) }
            }
        }
    }
}
