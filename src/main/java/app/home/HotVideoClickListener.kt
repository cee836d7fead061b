/*
 * Opens the HotVideoPlayer activity on click and logs an event for it. Modes 0 and 2 log
 * Video_open_from_exit, and mode 1 and any other value log the see-more event. In every branch the
 * activity is started before the log call.
 */
package app.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * The context must be a MainActivity, because each branch casts it to reach logEvent after the
 * player has already been started.
 */
class HotVideoClickListener(private val context: FragmentActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                context.startActivity(Intent(context, HotVideoPlayer::class.java))
                (context as MainActivity).logEvent("Video_open_from_exit")
            }
            1 -> {
                context.startActivity(Intent(context, HotVideoPlayer::class.java))
                (context as MainActivity).logEvent("Video_see_more_open_from_exit")
            }
            2 -> {
                context.startActivity(Intent(context, HotVideoPlayer::class.java))
                (context as MainActivity).logEvent("Video_open_from_exit")
            }
            else -> {
                context.startActivity(Intent(context, HotVideoPlayer::class.java))
                (context as MainActivity).logEvent("Video_see_more_open_from_exit")
            }
        }
    }
}
