/*
 * Pauses or resumes one download from a downloading row's toggle button when the finger lifts. The
 * kind field is fixed by which public constructor is used, and it picks the engine: kind 0 uses
 * the adapter's Aria helper, and kind 1 uses FileDownloader together with WorkManager. In both
 * cases the button's tag decides between pause and resume. Resuming without a network shows a
 * toast instead.
 */
package app.download.list

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.compare.AppUtils
import app.model.DownloadingFile
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper
import video.downloader.fastdownloader.download.R

class DownloadTouchListener private constructor(
    private val kind: Int,
    private val holder: DownloadingViewHolder,
    private val fragmentOrContext: DownloadListAdapter,
    private val data: DownloadingFile,
) : View.OnTouchListener {

    /**
     * Builds a kind-0 listener. The sibling constructor, which takes data before the adapter,
     * builds kind 1, so argument order alone selects the engine.
     */
    constructor(holder: DownloadingViewHolder, fragmentOrContext: DownloadListAdapter, data: DownloadingFile) : this(
        0, holder, fragmentOrContext, data
    )

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every event is consumed, but only ACTION_UP acts, so one press triggers at most one
        // pause or resume.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        when (kind) {
            0 -> {
                val actionButton = holder.binding.toggleButton
                // A tag equal to this constant means pause, and any other tag means resume.
                // downloadId must be non-null, because the !! throws otherwise.
                if (actionButton.tag == 2131232051) {
                    val aria =
                        fragmentOrContext.engine as AriaHelper
                    aria.pauseDownload(data.downloadId!!.toInt())
                } else {
                    if (AppUtils.isNetworkAvailable(fragmentOrContext.host as Context)) {
                        val aria = fragmentOrContext.engine as AriaHelper
                        aria.resumeDownload(data.downloadId!!.toInt())
                    } else {
                        val context = fragmentOrContext.host
                        Toast.makeText(
                            context, context.resources.getString(R.string.resume_needs_network), 0
                        ).show()
                    }
                }
            }

            else -> {
                // Pausing stops the FileDownloader task and also cancels all WorkManager work
                // tagged with the file's tag.
                if (holder.binding.toggleButton.tag == R.drawable.ic_download_pause) {
                    com.liulishuo.filedownloader.FileDownloader.getImpl().pause(data.downloadId!!.toInt())
                    val workManager = androidx.work.WorkManager.getInstance(fragmentOrContext.host as Context)
                    workManager.cancelAllWorkByTag("${data.tag}")
                } else {
                    if (AppUtils.isNetworkAvailable(fragmentOrContext.host as Context)) {
                        // Resuming is handed to DownloadingUtils with the host and the whole file
                        // record.
                        DownloadingUtils.Resumefile(
                            fragmentOrContext.host,
                            data
                        )
                    } else {
                        val context = fragmentOrContext.host
                        Toast.makeText(
                            context, context.resources.getString(R.string.resume_needs_network), 0
                        )
                            .show()
                    }
                }
            }
        }
        return true
    }

    constructor(holder: DownloadingViewHolder, data: DownloadingFile, fragmentOrContext: DownloadListAdapter) : this(
        1, holder, fragmentOrContext, data
    ) {
    }
}
