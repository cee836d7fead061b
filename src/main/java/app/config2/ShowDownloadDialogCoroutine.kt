/*
 * Builds and shows the bottom sheet for a finished download on the main thread. It closes any
 * earlier sheet, picks one of four file types from the extension, fills the text views and buttons
 * for that type, and attaches the click, show and dismiss listeners. The new sheet goes into
 * DownloadDialogHelper.dialog so later dismiss calls reach it. recordRef must hold a record, and
 * the File reaches the open button's listener through fileRef.
 */
package app.config2

import app.callbacks.DialogClickListener
import app.config2.DownloadDialogHelper.dialog
import app.config2.DownloadDialogHelper.dismissDialog
import app.config2.DownloadDialogHelper.isDialogShowing
import app.config2.DownloadDialogHelper.loadNativeAd
import app.config2.DownloadDialogHelper.logAnalyticsEvent
import app.config2.DownloadDialogHelper.scheduleDismiss
import app.databinding.VideoPlayerBinding
import app.model.DownloadedFile
import app.config2.DownloadDialogHelper.initializeMobileAds
import textio.FileUtils
import app.dialog.BottomDialog
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R

internal class ShowDownloadDialogCoroutine(private val activity: Activity?, private val context: Context, private val recordRef: Ref.ObjectRef<DownloadedFile?>) {

    fun run() {


        Log.i("dialogStatus", "show dialog $activity")

        isDialogShowing = false
        // The previous sheet is dismissed and its pending runnable cancelled before the new sheet
        // replaces the shared dialog field.
        dismissDialog()

        logAnalyticsEvent(context, "new_after_download_dialog_shown")

        val fileRef = Ref.ObjectRef<File>()
        // The !! throws if no record is present; HandleDownloadCompleteCoroutine calls this only
        // after a non-null lookup.
        val downloadedFile = recordRef.element!!.filePath

        val file = File(downloadedFile)
        fileRef.element = file
        // The when below compares the exact string, so a returned "MP4" or "webm" falls to type 4.
        val extension = FileUtils.getExtension(file)
        // 1 = video, 2 = audio, 3 = image, 4 = any other file
        val type = when (extension) {
            "mp4" -> 1

            "mp3" -> 2

            "jpg" -> 3

            else -> 4
        }
        initializeMobileAds(context)
        val videoBinding = VideoPlayerBinding.inflate(LayoutInflater.from(context))
        val bottomDialog = BottomDialog(context, R.style.downloadedDialog)
        // The sheet is stored in the shared field before it is filled, so dismissDialog acts on
        // this instance from here on.
        dialog = bottomDialog
        bottomDialog.setContentView(videoBinding.preview as RelativeLayout)


        loadNativeAd(context, activity, videoBinding)


        val text = videoBinding.details as AppCompatTextView
        val subtle = videoBinding.overlay as AppCompatTextView
        // The texts set in this branch are overwritten further down: details gets the completed
        // sentence and overlay gets "Downloading Complete". Only the per-type analytics event has
        // a lasting effect.
        when (type) {
            1 -> {
                logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_video")
                subtle.text = "Video is Downloading"
                text.text = "Your video is downloading, Go to downloads and watch the video"
            }

            2 -> {
                logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_Audio")
                subtle.text = "Audio is Downloading"
                text.text = "Your audio is downloading, Go to downloads and view the audio"

            }

            3 -> {

                logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_Image")
                subtle.text = "Image is Downloading"
                text.text = "Your image is downloading, Go to downloads and view the image"

            }

            else -> {
                logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_file")
                subtle.text = "File is Downloading"
                text.text = "Your file is downloading, Go to downloads and view the file"

            }
        }

        // For example, an mp3 file gets "Play this Music" on the title button and the audio
        // completed sentence in details.
        val buttonLabel = when (type) {
            1 -> "Play this video"
            2 -> "Play this Music"
            3 -> "View this image"
            else -> "View this File"
        }

        val progressSubLabel = when (type) {
            1 -> "Your video downloading is completed, Go to downloads and watch the video"
            2 -> "Your audio downloading is completed, Go to downloads and play the Music"

            3 -> "Your Image downloading is completed, Go to downloads and view the image"

            else -> "Your file downloading is completed, Go to downloads and view the file"

        }
        val consent = videoBinding.title as Button
        consent.text = buttonLabel
        text.text = progressSubLabel
        videoBinding.root.visibility = View.VISIBLE
        (videoBinding.controls as ConstraintLayout).visibility = View.INVISIBLE
        (videoBinding.closeButton as AppCompatTextView).visibility = View.GONE
        subtle.text = "Downloading Complete"
        (videoBinding.actions as TextView).visibility = View.GONE
        val closeClickListener = CancelDownloadDialogClickListener(context, 2)
        (videoBinding.player as AppCompatImageView).setOnClickListener(closeClickListener)
        val clickListener = MoreVideosDialogClickListener(context, activity, 1)
        (videoBinding.subtitleView as Button).setOnClickListener(clickListener)
        val dialogClickListener = DialogClickListener(
            activity,
            videoBinding,
            context,
            recordRef,
            fileRef,
            16,
        )
        videoBinding.title.setOnClickListener(dialogClickListener)
        // The 400 ms delayed runnable starts before the sheet is shown; a later dismissDialog
        // cancels it.
        scheduleDismiss(true)


        // The show listener is attached before show(), so it fires for this showing.
        dialog?.setOnShowListener(BottomSheetShowListener(videoBinding, 1))

        // show() is skipped when the sheet is already showing. Any exception it throws, such as a
        // bad window token after the activity has finished, is dropped by runCatching.
        if (dialog?.isShowing() == false) {
            runCatching {
                dialog?.show()
            }
        }
        // The dismiss listener is attached after show(), but it still applies to the sheet's later
        // dismissal.
        dialog?.setOnDismissListener(DialogDismissListener(context, 1))
    }
}
