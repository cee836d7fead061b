/*
 * Moves audio playback to the next or previous status file in a wrapping list and starts it in a
 * freshly built ExoPlayer stored on the fragment. The old player is stopped and released first,
 * and then the fragment's currentIndex is stepped. Only if the new index lies inside the list is
 * the item loaded, the media control reset and an AudioPlayerStateListener attached to update the
 * control when that player becomes ready or finishes.
 */
package statussaver.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.config2.AppConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.databinding.MediaControlBinding
import status.StatusItem
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class AudioSkipClickListener(
    private val fragment: StartFragment,
    private val mp3List: ArrayList<StatusItem>,
    private val isLocal: Boolean,
    private val binding: MediaControlBinding,
    private val direction: Int // 0 = next, otherwise previous
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.player?.stop()
        fragment.player?.release()
        fragment.player = null

        // Indices wrap around: with three items, next from 2 gives 0 and previous from 0 gives 2.
        if (direction == 0) { // next
            fragment.currentIndex = if (mp3List.size - 1 == fragment.currentIndex) {
                0
            } else {
                fragment.currentIndex + 1
            }
        } else { // previous
            fragment.currentIndex = if (fragment.currentIndex == 0) {
                mp3List.size - 1
            } else {
                fragment.currentIndex - 1
            }
        }

        // On an empty list the step above still produces an index, so this check keeps playback
        // from starting there.
        if (mp3List.isNotEmpty() && fragment.currentIndex > -1 && fragment.currentIndex < mp3List.size) {
            try {
                val file = mp3List[fragment.currentIndex] as StatusItem
                val context = fragment.requireContext()
                val builder = ExoPlayer.Builder(context)
                // A builder may only build one player
                fragment.player = builder.build()
                // Local items are played from their file path, others from their source value
                // turned into a string.
                val uri = if (isLocal) {
                    MediaItem.fromUri(Uri.parse(file.file.absolutePath))
                } else {
                    MediaItem.fromUri(file.source.toString())
                }

                fragment.player?.setMediaItem(uri)
                fragment.player?.prepare()
                fragment.player?.setPlayWhenReady(true)

                (binding.thumbnail as ImageView).setImageResource(R.drawable.placeholder)
                (binding.slider as SeekBar).progress = 0
                (binding.durationText as TextView).text = file.file.name
                (binding.counterText as TextView).text = AppConfig.formatFileSize(file.file.length())

                // Add listener for this new player instance
                fragment.player?.addListener(
                    AudioPlayerStateListener(
                        fragment,
                        binding,
                        if (direction == 0) 1 else 2
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
