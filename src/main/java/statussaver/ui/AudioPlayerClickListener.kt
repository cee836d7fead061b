/*
 * Handles the two buttons of StartFragment's audio player dialog, acting on the fragment's player
 * field and on the MediaControlBinding passed in. Action 0 closes the dialog and resets playback
 * state; any other action toggles between play and pause.
 */
package statussaver.ui

import android.view.View
import app.databinding.MediaControlBinding
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import video.downloader.fastdownloader.download.R

class AudioPlayerClickListener(
    val fragment: StartFragment,
    val playerBinding: MediaControlBinding,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = fragment
                val player = playerBinding
                val dialog = fragment.playerDialog
                dialog?.dismiss()
                fragment.playerDialog = null
                // currentIndex is reset to -1 on every close, but stop, release and the slider
                // reset happen only while the player is playing; a paused player stays in
                // fragment.player.
                fragment.currentIndex = -1
                val mediaPlayer2 = fragment.player
                if (mediaPlayer2?.isPlaying() == true) {
                    val mediaPlayer3 = fragment.player
                    mediaPlayer3?.stop()
                    val mediaPlayer4 = fragment.player
                    mediaPlayer4?.release()
                    fragment.player = null
                    (player.slider as android.widget.SeekBar).setProgress(0)
                }
            }

            else -> {
                val fragment = fragment
                val player = playerBinding
                val mediaPlayer2 = fragment.player
                // Pausing shows the play icon and resuming shows the pause icon, so the button
                // shows the next action; with no player, the icon still switches to pause.
                if (mediaPlayer2?.isPlaying() == true) {
                    (player.thumbnail as android.widget.ImageView).setImageResource(R.drawable.st_ic_play_button)
                    val mediaPlayer3 = fragment.player
                    mediaPlayer3?.setPlayWhenReady(false)
                    return
                }
                (player.thumbnail as android.widget.ImageView).setImageResource(R.drawable.st_ic_pause_button)
                val mediaPlayer4 = fragment.player
                mediaPlayer4?.setPlayWhenReady(true)
            }
        }
    }
}
