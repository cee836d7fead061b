/*
 * Sets visibility code 8 on the activity's MsgView, so it must be called on the main thread.
 */
package player.ui

import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class MessageViewHider(private val activity: ProVideoPlayerActivity) : Function0<Unit> {

    override operator fun invoke() {
        activity.binding.MsgView.setVisibility(8)
    }
}
