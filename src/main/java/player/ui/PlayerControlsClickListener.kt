/*
 * Handles the music player's control buttons through one listener, with an action code fixed at
 * construction choosing what a click does. Code 0 opens the playback-speed sheet, 1 toggles mute,
 * 2 opens the playlist sheet, 3 and 4 move to the next or previous track, 5 toggles play and
 * pause, 6 closes the activity, and any other code shares the current item. Track moves read and
 * write the companion currentIndex and playlist of MusicPlayerActivity and then rebuild the player
 * through createPlayer, so those values are the state this listener shares with the activity.
 */
package player.ui

import video.downloader.fastdownloader.download.R

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ActionDispatcher
import app.click.DialogDismissListener
import app.compare.AppUtils
import app.download.list.DialogShowListener
import app.model.DialogCardBinding
import formatters.SliderLabelFormatter
import bindings.TrendingShortsBinding
import app.dialog.BottomDialog
import video.downloader.fastdownloader.download.player.MusicPlayerActivity

class PlayerControlsClickListener(private val activity: MusicPlayerActivity, private val action:Int) : View.OnClickListener{

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                val speedDialogBinding = TrendingShortsBinding.inflate(LayoutInflater.from(activity))
                val speedDialog = BottomDialog(activity, R.style.AppBottomSheetDialogTheme)
                speedDialog.setContentView(speedDialogBinding.cardView)
                // The slider is set to the stored speed before its change listener is added, so
                // this first assignment does not push a speed back to the player.
                speedDialogBinding.speedSlider.value = activity.playbackSpeed
                speedDialogBinding.speedText.text = activity.playbackSpeed.toString()
                speedDialogBinding.speedSlider.addOnChangeListener(SpeedSliderChangeListener(speedDialogBinding,activity,0))
                speedDialogBinding.speedSlider.setLabelFormatter(SliderLabelFormatter(8))
                // Reset uses the two-argument constructor, which selects type 0; increase and
                // decrease pass types 1 and 2.
                speedDialogBinding.resetButton.setOnClickListener(SpeedAdjustClickListener(speedDialogBinding,activity))
                speedDialogBinding.increaseButton.setOnClickListener(SpeedAdjustClickListener(activity,speedDialogBinding, behaviourType = 1))
                speedDialogBinding.decreaseButton.setOnClickListener(SpeedAdjustClickListener(activity,speedDialogBinding, behaviourType = 2))
                // When the sheet is shown, its peek height is set to the card height so the whole
                // card is visible at once.
                val behaviour = SpeedDialogShowListener(speedDialogBinding,speedDialog,0)
                speedDialog.setOnShowListener(behaviour)
                speedDialog.show()
            }

            1 -> {
                // isReady acts as the muted flag here. When it is false, sound is on, so this
                // branch mutes by setting volume 0 and flips the flag; the next click restores
                // volume 1.
                if (!activity.isReady){
                    activity.binding.next.setImageResource(R.drawable.volume_up_24px)
                    activity.isReady = true
                    activity.player?.setVolume(0f)
                }else{
                    activity.binding.next.setImageResource(R.drawable.volume_off_24px)
                    activity.isReady = false
                    activity.player?.setVolume(1f)
                }
            }

            2 -> {
                val adapter = activity.playlistAdapter
                // The activity's shared adapter is emptied before the sheet is built, then
                // refilled from the playlist once the list is attached.
                adapter.updateItems(ArrayList())
                val root = LayoutInflater.from(activity).inflate(R.layout.sheet_music_playlist, null, false)
                // Every child view is required; the first one missing is reported by its resource name
                var missingId = R.id.dialogClose
                val dialogClose = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(root, R.id.dialogClose)
                if (dialogClose != null) {
                    missingId = 2131361987
                    val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(root, 2131361987)
                    if (recyclerView != null) {
                        missingId = R.id.dividerView
                        val dividerView = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.dividerView)
                        if (dividerView != null) {
                            missingId = R.id.textCaption
                            val textCaption = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(root, R.id.textCaption)
                            if (textCaption != null) {
                                // All four children exist, so the CardView root becomes the sheet
                                // content and is wrapped together with the found views.
                                val cardView = root as CardView
                                val ccBinding = DialogCardBinding(cardView, dialogClose, recyclerView, dividerView, textCaption)
                                val closeDialog = BottomDialog(activity, R.style.AppBottomSheetDialogTheme)
                                closeDialog.setContentView(cardView)
                                ccBinding.recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
                                ccBinding.recyclerView.adapter = adapter
                                val playlist = MusicPlayerActivity.playlist
                                adapter.updateItems(playlist)
                                // Attaching the activity's ItemTouchHelper to this new list moves
                                // drag and swipe handling off any list from an earlier sheet.
                                activity.itemTouchHelper.attachToRecyclerView(ccBinding.recyclerView)
                                val listener = ActionDispatcher(20,ccBinding,activity)
                                adapter.setAdapterOperationListener(listener)
                                ("Now Playing (${playlist.size})").also { ccBinding.textCaption.text = it }
                                ccBinding.dialogClose.setOnClickListener(DialogDismissListener(closeDialog,11))
                                val behaviour = DialogShowListener(ccBinding, closeDialog, 2)
                                closeDialog.setOnShowListener(behaviour)
                                closeDialog.show()
                                // Returning here means the throw below runs only when a required
                                // view was missing.
                                return
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }

            3 -> {
                // Moves forward only if a later track exists. With 3 items, index 2 stays put; an
                // empty playlist gives a limit of -1, so nothing happens.
                if (MusicPlayerActivity.currentIndex < MusicPlayerActivity.playlist.size - 1) {
                    MusicPlayerActivity.currentIndex++
                    activity.createPlayer(MusicPlayerActivity.currentIndex)
                }
            }

            4 -> {
                // Index 0 is the first track, so stepping back stops there.
                if (MusicPlayerActivity.currentIndex > 0) {
                    MusicPlayerActivity.currentIndex--
                    activity.createPlayer(MusicPlayerActivity.currentIndex)
                }
            }

            5 -> {
                // isPaused decides the direction, so one button both pauses and resumes.
                if (!activity.isPaused) {
                    activity.pausePlayback()
                } else {
                    activity.startPlayback()
                }
            }

            6 -> {
                activity.finish()
            }

            else -> {
                val currentIndex = MusicPlayerActivity.currentIndex
                val playlist = MusicPlayerActivity.playlist
                // The bounds check skips sharing when the index is -1 or past the end, for example
                // after the playlist has been emptied.
                if (currentIndex >= 0 && currentIndex < playlist.size){
                    AppUtils.shareVideoFile(activity, playlist[currentIndex])
                }
            }
        }
    }
}
