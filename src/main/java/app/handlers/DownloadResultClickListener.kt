/*
 * Handles the download-result card: index 0 logs a close event and finishes, while any other index
 * logs an open event, finishes, and opens the activity's downloaded file.
 */
package app.handlers

import android.view.View
import app.config2.AppConfig
import video.downloader.fastdownloader.download.activities.DownloadResultActivity

internal class DownloadResultClickListener(private val activity: DownloadResultActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val resultActivity = activity
        if (index == 0) {
            resultActivity.logEvent("completeVideoCardCloseClick")
            resultActivity.finish()
            return
        }
        resultActivity.logEvent("completeVideoCardOpenClick")
        resultActivity.finish()
        // finish() only schedules the activity to close, so this call still runs afterwards with
        // the activity as context.
        AppConfig.openDownloadedFile(resultActivity, resultActivity.file)
    }
}
