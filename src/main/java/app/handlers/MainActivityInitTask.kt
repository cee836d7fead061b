/*
 * Prepares FileDownloader for the main activity: it holds the application context, waits 100 ms,
 * then binds the download service if it is not already connected. A failure in the first step
 * returns early, so no bind is attempted. Failures while binding are ignored.
 */
package app.handlers

import android.content.Context
import kotlinx.coroutines.delay
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadHelper
import video.downloader.fastdownloader.download.activities.MainActivity

internal class MainActivityInitTask(private val activity: MainActivity) {
    suspend fun run() {
        try {
            val context: Context? = activity
            if (context == null) {
                throw IllegalArgumentException("the provided context must not be null!")
            }
            // The application context is held, not the activity, so the reference is not tied to
            // the activity's lifetime.
            FileDownloadHelper.holdContext(context.applicationContext)
            // If the coroutine is cancelled here, CancellationException is itself an Exception, so
            // it is caught and the method returns without binding.
            delay(100)
        } catch (exception: Exception) {
            return
        }

        try {
            // Binding only when disconnected avoids binding the service a second time.
            if (!FileDownloader.getImpl().isServiceConnected) {
                FileDownloader.getImpl().bindService()
            }
        } catch (innerException: Exception) {
            // ignore
        }
    }
}
