/*
 * Polls FileDownloader for one download and keeps the bottom sheet built by showDownloadDialog up
 * to date, reposting itself every 400 ms on the helper's shared handler. Each run makes sure a
 * shared Room database exists, reads the status and the byte counts, writes size and percent text,
 * and then rewrites the sheet according to which group the status falls in. It shares
 * isDialogShowing with showDownloadDialog, which resets the flag before each new dialog. An IO
 * coroutine then checks whether the download's row still exists and, if it does not, removes
 * pending posts of dismissRunnable.
 */
package app.config2

import app.compare.AppUtils

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import app.config2.DownloadDialogHelper.dismissRunnable
import app.config2.DownloadDialogHelper.handler
import app.config2.DownloadDialogHelper.isDialogShowing
import app.config2.DownloadDialogHelper.logAnalyticsEvent
import com.liulishuo.filedownloader.FileDownloader
import androidx.room.Room
import app.databinding.VideoPlayerBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R

/**
 * showDownloadDialog passes its download id as statusRef and the media type (1 to 4) as
 * mediaTypeRef. filePathRef must hold a String, because run() casts it.
 */
class DownloadProgressUpdater(
    private val context: Context,
    private val statusRef: Ref.IntRef,
    private val filePathRef: Ref.ObjectRef<*>,
    private val binding: VideoPlayerBinding,
    private val mediaTypeRef: Ref.IntRef
) : Runnable {
    override fun run() {
        // The instance is held in a Ref so that the IO coroutine below reads the same database
        // this run saw.
        val ref = Ref.ObjectRef<DownloadDatebase?>()
        // Lazily create the shared database instance
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            // Room rejects queries on the main thread unless the builder allows them, as this one
            // does.
            builder.allowMainThreadQueries()
            // The instance goes into the static field, so later runs reuse it rather than building
            // it again.
            DownloadDatebase.instance = builder.build()
        }
        ref.element = DownloadDatebase.instance
        // All three reads use the same id from statusRef. The status lookup also takes the file
        // path.
        val status = FileDownloader.getImpl().getStatus(statusRef.element, filePathRef.element as String)
        val total = FileDownloader.getImpl().getTotal(statusRef.element)
        val sofar = FileDownloader.getImpl().getSoFar(statusRef.element)
        Log.i("dialogStatus", "setdata: ststus $status  sofar $sofar   total=$total")

        // The size text is written first, and some status branches below replace it.
        binding.closeButton.setText(
            AppUtils.formatFileSize(sofar) + " / " + AppUtils.formatFileSize(
                total
            )
        )
        // Example: 5242880 of 10485760 bytes gives 0.5 × 100, so the text is "50%".
        if (sofar != 0L || total != 0L) {
            val progress = (sofar.toDouble() / total * 100).toInt()
            // Any value of 100 or more, such as when sofar exceeds total, is shown as "100%".
            if (progress < 100) {
                binding.progress.setText(progress.toString() + "%")
            } else {
                binding.progress.setText("100%")
            }
        }

        // Statuses are compared by their string form. 10, 11, 1 and 6 all show the pending text.
        if (status.toString() == "10") {
            binding.closeButton.setText(context.getResources().getString(R.string.pending))
        } else if (status.toString() == "11") {
            binding.closeButton.setText(context.getResources().getString(R.string.pending))
        } else if (status.toString() == "1") {
            binding.closeButton.setText(context.getResources().getString(R.string.pending))
        } else if (status.toString() == "6") {
            binding.closeButton.setText(context.getResources().getString(R.string.pending))
        } else if (status.toString().equals("5", ignoreCase = true)) {
            binding.title.setText(context.getString(R.string.downloadid))
            binding.closeButton.setText(context.getString(R.string.download_failed_tryagain))
        } else if (status.toString().equals("-1", ignoreCase = true)) {
            binding.title.setText(context.getString(R.string.downloadid))
            binding.closeButton.setText(context.getString(R.string.download_failed_tryagain))
        } else if (status.toString().equals("-2", ignoreCase = true)) {
            binding.title.setText(context.getString(R.string.downloadid))
            binding.closeButton.setText(context.getString(R.string.download_failed_tryagain))
        } else if (status.toString().equals("0", ignoreCase = true)) {
            binding.title.setText(context.getString(R.string.downloadid))
            binding.closeButton.setText(context.getString(R.string.download_failed_tryagain))
        } else if (status.toString().equals("-3", ignoreCase = true)) {
            binding.title.setText(if (mediaTypeRef.element == 1) "Play this video" else if (mediaTypeRef.element == 2) "Play this Music" else if (mediaTypeRef.element == 3) "View this image" else "View this File")
            binding.details.setText(if (mediaTypeRef.element == 1) "Your video downloading is completed, Go to downloads and watch the video" else if (mediaTypeRef.element == 2) "Your Audio downloading is completed, Go to downloads and play the Music" else if (mediaTypeRef.element == 3) "Your Image downloading is completed, Go to downloads and view the image" else "Your file downloading is completed, Go to downloads and view the file")

            binding.root.setVisibility(View.VISIBLE)
            // INVISIBLE keeps the controls' space in the layout, while GONE removes the close
            // button entirely.
            binding.controls.setVisibility(View.INVISIBLE)
            binding.closeButton.setVisibility(View.GONE)
            binding.overlay.setText("Downloading Complete")
            binding.actions.setVisibility(View.GONE)

            // The event is logged once per dialog, and later polls after completion skip it until
            // showDownloadDialog resets the flag.
            if (!isDialogShowing) {
                isDialogShowing = true
                logAnalyticsEvent(context, "new_aftr_down_dialog_complete_view")
            }
        } else if (status.toString().equals("4", ignoreCase = true)) {
            binding.title.setText(if (mediaTypeRef.element == 1) "Play this video" else if (mediaTypeRef.element == 2) "Play this Music" else if (mediaTypeRef.element == 3) "View this image" else "View this File")
            binding.details.setText(if (mediaTypeRef.element == 1) "Your video downloading is completed, Go to downloads and watch the video" else if (mediaTypeRef.element == 2) "Your Audio downloading is completed, Go to downloads and play the Music" else if (mediaTypeRef.element == 3) "Your Image downloading is completed, Go to downloads and view the image" else "Your file downloading is completed, Go to downloads and view the file")

            binding.root.setVisibility(View.VISIBLE)
            binding.controls.setVisibility(View.INVISIBLE)
            binding.closeButton.setVisibility(View.GONE)
            binding.overlay.setText("Downloading Complete")
            binding.actions.setVisibility(View.GONE)
            if (!isDialogShowing) {
                isDialogShowing = true
                logAnalyticsEvent(context, "new_aftr_down_dialog_complete_view")
            }
        } else {
            // For any other status, the size text from above is written again.
            binding.closeButton.setText(
                AppUtils.formatFileSize(sofar) + " / " + AppUtils.formatFileSize(
                    total
                )
            )
        }

        // Each run starts a fresh IO coroutine, not tied to the dialog, that looks up the row by
        // the id's string form.
        CoroutineScope(Dispatchers.IO).launch {
            val db = ref.element
            val result = db?.downloadDao()?.getDownloadById(statusRef.element.toString())

            // Stop polling once the download entry is gone
            if (result == null) {
                // This removes pending posts of the shared dismissRunnable, which
                // showDownloadDialog sets to an updater like this one.
                handler.removeCallbacks(dismissRunnable)
            }
        }

        // The repost happens on every run, whatever the status, so polling goes on after
        // completion or failure.
        handler.postDelayed(this, 400)
    }
}

// The sheet's binding holds its text views as plain views.
internal fun View.setText(text: CharSequence) = (this as TextView).setText(text)
