/*
 * Builds and shows a bottom sheet for a started download, then hands progress updates to a
 * DownloadProgressUpdater. It first resets the shared completion flag and dismisses any earlier
 * dialog, then derives a media type from the file extension, which both this code and the updater
 * use to pick text. The dialog, the updater and the flag are kept in DownloadDialogHelper's shared
 * fields, so only the most recent dialog is referenced there. Listeners are wired before show(),
 * so the sheet's height settings apply when it appears.
 */
package app.config2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import app.databinding.VideoPlayerBinding
import app.download.ui.DownloadDialogClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import java.io.File
import app.config2.DownloadDialogHelper.dialog
import app.config2.DownloadDialogHelper.dismissDialog
import app.config2.DownloadDialogHelper.dismissRunnable
import app.config2.DownloadDialogHelper.initializeMobileAds
import app.config2.DownloadDialogHelper.isDialogShowing
import app.config2.DownloadDialogHelper.loadNativeAd
import app.config2.DownloadDialogHelper.logAnalyticsEvent
import app.config2.DownloadDialogHelper.scheduleDismiss
import app.config2.DownloadDialogHelper.screenHeight
import video.downloader.fastdownloader.download.R

suspend fun showDownloadDialog(
    activity: Activity,
    context: Context,
    filePathRef: Ref.ObjectRef<*>,
    downloadIdRef: Ref.IntRef,
    downloadRef: Ref.ObjectRef<*>
) = coroutineScope{
    Log.i("dialogStatus", "show dialog with progress " + activity)
    // The flag is reset so the updater logs its completion event once for this new dialog.
    isDialogShowing = false
    // This clears the previous dialog before the shared dialog field is replaced below.
    dismissDialog()

    logAnalyticsEvent(context, "new_after_download_dialog_shown")

    val videoFile = Ref.ObjectRef<File?>()
    // The cast throws if the Ref does not hold a String.
    val filePath = (filePathRef.element as String)
    videoFile.element = File(filePath)
    val mediaTypeRef = Ref.IntRef()
    val mediaType = videoFile.element!!.extension
    // The match is case-sensitive, so "MP4" maps to 4. The updater reads this same Ref.
    mediaTypeRef.element = when (mediaType) {
        "mp4" -> 1
        "mp3" -> 2
        "jpg" -> 3
        else -> 4
    }

    initializeMobileAds(context)
    val binding = VideoPlayerBinding.inflate(LayoutInflater.from(context))
    dialog = BottomSheetDialog(
        context,
        R.style.DefaultBottomSheetStyle
    )

    // The content view is binding.preview. The show listener later takes its parent as the sheet
    // view.
    dialog!!.setContentView(binding.preview)


    loadNativeAd(context, activity, binding)

    // Each media type logs its own event and sets "downloading" text, which the updater replaces
    // once the download completes.
    if (mediaTypeRef.element == 1) {
        logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_video")
        binding.overlay.setText("Video is Downloading")
        binding.details.setText("Your video is downloading, Go to downloads and watch the video")
    } else if (mediaTypeRef.element == 2) {
        logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_Audio")
        binding.overlay.setText("Audio is Downloading")
        binding.details.setText("Your audio is downloading, Go to downloads and view the audio")
    } else if (mediaTypeRef.element == 3) {
        logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_Image")
        binding.overlay.setText("Image is Downloading")
        binding.details.setText("Your image is downloading, Go to downloads and view the image")
    } else {
        logAnalyticsEvent(context, "new_aftr_down_dialog_show_d_file")
        binding.overlay.setText("File is Downloading")
        binding.details.setText("Your file is downloading, Go to downloads and view the file")
    }

    // The updater is stored in the shared dismissRunnable and reposts itself on the helper's
    // handler every 400 ms.
    dismissRunnable = DownloadProgressUpdater(context, downloadIdRef, filePathRef, binding, mediaTypeRef)

    binding.player.setOnClickListener(CancelDownloadDialogClickListener(context, 0))

    binding.actions.setOnClickListener(CancelDownloadDialogClickListener(context, 1))

    binding.subtitleView.setOnClickListener(MoreVideosDialogClickListener(context, activity, 0))

    // The title listener gets the same path Ref and File as the updater, so both refer to one
    // download.
    binding.title.setOnClickListener(
        DownloadDialogClickListener(
            binding,
            context,
            activity,
            downloadRef,
            filePathRef,
            videoFile
        )
    )


    // By this point dismissRunnable already points at this dialog's updater.
    scheduleDismiss(true)


    binding.let { binding ->
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = binding.preview.parent

            // The behaviour is only adjusted when the parent is a View.
            if (bottomSheet is View) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // The 55% value is treated as dp and converted by display density. For example, a
                // screenHeight of 800 gives 440 dp, which is 880 px at density 2.0.
                val peekHeightDp = (screenHeight * 0.55).toInt()

                val peekHeightPx =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        peekHeightDp.toFloat(),
                        context.resources.displayMetrics
                    ).toInt()

                behavior.isFitToContents = true
                // Skipping the collapsed state and starting in STATE_COLLAPSED together make the
                // sheet open at this peek height.
                behavior.skipCollapsed = true
                behavior.peekHeight = peekHeightPx
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }




    // show() is skipped if this dialog is already showing.
    if (dialog != null && !dialog!!.isShowing()) {
        try {
            // Any failure from show() is swallowed, so the dismiss listener below is still set.
            runCatching {
                dialog?.show()
            }
        } catch (_: Exception) {
        }
    }

    if (dialog != null) {
        // The dismiss listener is attached whenever a dialog exists, even if show() failed.
        dialog!!.setOnDismissListener(DialogDismissListener(context, 0))
    }
}
