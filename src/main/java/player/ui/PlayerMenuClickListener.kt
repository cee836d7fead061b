/*
 * Handles taps on the player's bottom menu, with one instance per item and mode choosing the
 * action. Every branch first dismisses the menu dialog it was given. Mode 0 pauses playback and
 * converts the current video to an MP3 while a progress sheet is shown. Mode 1 releases the
 * player, 2 opens an equalizer bound to the player's audio session, 3 shows a file details sheet,
 * 4 opens the intro animation dialog, and any other value opens the feedback screen. Modes 1 to 4
 * also unlock the player controls through setPlayerLocked(false).
 */
package player.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.callbacks.ConvertCallback
import app.download.list.DialogShowListener
import app.download.list.PlaylistDialogShowListener
import app.download.list.StringCallback
import app.media3.ScreenshotHelper
import app.model.CardBinding
import app.model.DialogCardBinding
import app.compare.AppUtils
import app.config2.AppConfig
import app.onboarding.AnimationDialogFragment
import app.dialog.BottomDialog
import equalizer.EqualizerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import textio.FileUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PlayerMenuClickListener(private val dialog: BottomDialog, private val activity: ProVideoPlayerActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                dialog.dismiss()

                // The current item is read from the activity's shared videoList at currentIndex,
                // so an index outside the list throws here before anything is shown.
                val audioFiles = ProVideoPlayerActivity.videoList[ProVideoPlayerActivity.currentIndex]
                activity.player?.playWhenReady = false

                val dialogBinding = DialogCardBinding.inflate(LayoutInflater.from(activity))
                // This local dialog shadows the menu dialog field, so from here on dialog means
                // the conversion progress sheet.
                val dialog = BottomDialog(
                    activity,
                    R.style.BottomSheetDialogTheme
                )
                dialog.setContentView(dialogBinding.root as RelativeLayout)


                // The MP3 keeps the video's base name and goes into AppConfig.outputDir, e.g.
                // /x/clip.mp4 gives clip.mp3 there.
                val outputPath = File(
                    AppConfig.outputDir,
                    FileUtils.nameWithoutExtension(audioFiles) + ".mp3"
                ).toString()
                // Conversion starts before the sheet is shown. ConvertCallback receives the sheet,
                // output path and source file, and StringCallback receives the sheet's binding.
                ScreenshotHelper.convertMp4ToMp3(
                    audioFiles.absolutePath,
                    outputPath,
                    ConvertCallback(17, dialog, activity, outputPath, audioFiles),
                    StringCallback(dialogBinding, 1)
                )
                dialog.setOnShowListener(PlaylistDialogShowListener(dialogBinding, dialog, 1))
                dialog.show()
            }
            1 -> {
                dialog.dismiss()
                activity.setPlayerLocked(false)
                activity.releasePlayer()
            }
            2 -> {
                dialog.dismiss()
                activity.setPlayerLocked(false)
                // The !! throws a NullPointerException if the activity has no player at this
                // point.
                val player = activity.player!!
                player.verifyApplicationThread()

                // EqualizerView's theme and colors are static settings, so they are set before the
                // fragment is created and shown.
                EqualizerView.themeId = R.style.EqualizerThemeDark
                val sessionId = player.audioSessionId
                EqualizerView.accentColor = ContextCompat.getColor(
                    activity,
                    R.color.purple
                )
                EqualizerView.textColor = ContextCompat.getColor(
                    activity,
                    R.color.white
                )

                val bundle = Bundle()
                // The session id goes into the fragment arguments under the key audio_session_id,
                // so the equalizer can attach to this player's audio.
                bundle.putInt("audio_session_id", sessionId)
                val fragment = EqualizerView()
                fragment.arguments = bundle

                fragment.show(activity.supportFragmentManager, "eq")
            }
            3 -> {
                dialog.dismiss()
                val file = ProVideoPlayerActivity.videoList[ProVideoPlayerActivity.currentIndex]
                activity.setPlayerLocked(false)

                val bindingCard = CardBinding.inflate(LayoutInflater.from(activity))

                val dialog = BottomDialog(activity, R.style.FullScreenDialogTheme)
                dialog.setContentView(bindingCard.root)
                // Name, path, date, extension and size are filled in on the calling thread from
                // the File, and loadFileDetails then runs on the IO dispatcher while the sheet is
                // shown.
                bindingCard.card15d5.text = FileUtils.nameWithoutExtension(file)
                bindingCard.card15d4.text = file.absolutePath


                // hh is a 12-hour clock, and aa appends an AM/PM marker. The default locale
                // is used.
                bindingCard.card15d1.text = SimpleDateFormat("MMM dd, yyyy hh:mm aa")
                    .format(Date(file.lastModified()))
                    .toString()
                bindingCard.card15d3.text = FileUtils.extension(file)
                bindingCard.card15size.text =
                    AppUtils.formatFileSize(file.length())
                CoroutineScope(Dispatchers.IO).launch {
                    loadFileDetails(activity, file, dialog, bindingCard)
                }
                dialog.setOnShowListener(DialogShowListener(bindingCard, dialog, 5))
                dialog.show()
            }
            4 -> {
                dialog.dismiss()
                activity.setPlayerLocked(false)
                // The theme is a static setting, so it is assigned before the fragment is created
                // and shown.
                AnimationDialogFragment.themeResId = R.style.EqualizerThemeDark
                AnimationDialogFragment().show(activity.supportFragmentManager, "intro")
            }

            else -> {
                dialog.dismiss()
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
    }
}
