/*
 * Starts a download through AriaHelper, enqueues a WorkManager job to track it, and stores the
 * download's records in Room. enqueueDownload builds a unique file path from the title and gets a
 * task id. It passes the id, path, URL, title and cookie to DownloadWorkerM3u8 as input data, then
 * saves the records on an IO coroutine after enqueueing.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.config2.AppConfig
import app.model.DownloadedFile
import app.model.DownloadingFile
import errors.EnqueueException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

class VideoDownloaderM3u8(@JvmField val context: Context) {

    companion object {
        private const val TAG = "VIDEO_DOWNLOADER"
    }

    /**
     * Creates the download folder and any missing parents. The result of mkdirs is not checked, so
     * the path is returned either way.
     */
    private fun getBasePath(): String {
        val dir = File(AppConfig.downloadFolderPath)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath.toString()
    }

    /**
     * Builds the file path for the downloaded video from its title
     */
    private fun getVideoFilePath(videoTitle: String?): String {
        // A null title, or one shorter than 2 characters, gets a name built from the current Unix
        // seconds, such as video_<seconds>.mp4.
        return when {
            videoTitle == null -> {
                "${getBasePath()}/video_${System.currentTimeMillis() / 1000}.mp4"
            }
            // Titles longer than 60 characters keep only their first 59.
            videoTitle.length > 60 -> {
                val truncated = videoTitle.substring(0, 59)
                // Any character that is neither a word character nor whitespace becomes an
                // underscore, so "Clip: part 2!" becomes "Clip_ part 2_.mp4". Newlines pass the
                // regex as whitespace and are removed by the next step.
                val cleaned = truncated
                    .replace(Regex("[^\\w\\s]"), "_")
                    .replace("\n", "")
                    .replace("/", "")
                    .replace("\\", "")
                "${getBasePath()}/$cleaned.mp4"
            }
            videoTitle.length < 2 -> {
                "${getBasePath()}/video_${System.currentTimeMillis() / 1000}.mp4"
            }
            else -> {
                val cleaned = videoTitle
                    .replace(Regex("[^\\w\\s]"), "_")
                    .replace("\n", "")
                    .replace("/", "")
                    .replace("\\", "")
                "${getBasePath()}/$cleaned.mp4"
            }
        }
    }

    /**
     * Starts the download via Aria, enqueues the worker that tracks it and saves its details
     */
    fun enqueueDownload(
        title: String,
        videoApiData: VideoApiData,
        baseurl: String,
        url: String,
        quality: String
    ) {
        val safeTitle = title.trim()
        // Appending the millis means getVideoFilePath never sees a null or short title from here.
        // The title is shortened first so the whole name stays within 60 characters and
        // truncation never drops the trailing digits.
        val stamp = "_${System.currentTimeMillis()}"
        // A 13-digit millisecond value makes the stamp 14 characters long, so at most 46 title
        // characters are kept and the result is at most 60. That lands in the else branch of
        // getVideoFilePath, and an empty title still yields a 14-character name.
        val uniqueTitle = safeTitle.take(60 - stamp.length) + stamp
        val filePath = getVideoFilePath(uniqueTitle)

        // A task id of -1 means Aria did not start the download, and the method returns without
        // enqueueing work or saving any record.
        val taskId = AriaHelper(context).startDownload(filePath, url)
        if (taskId == -1) {
            Log.i(TAG, "Work not Started because task id -> -1 ")
            return
        } else {
            Log.i(TAG, "Task id  -> $taskId")
        }

        // The filename key carries the title as passed in, not the trimmed and stamped one used
        // for the path; no platform or quality key is sent.
        val workData: Data = workDataOf(
            "downloadid" to taskId.toString(),
            "path" to filePath,
            "Url" to url,
            "filename" to title,
            "tag" to "",
            "cookies" to videoApiData.cookie
        )

        val downloadRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(DownloadWorkerM3u8::class.java)
            .setInputData(workData)
            .addTag(taskId.toString())
            .build()

        val workManager: WorkManager = WorkManager.getInstance(context)
        try {
            // The unique work name is the file path, and KEEP leaves any unfinished work with the
            // same name in place and drops this request.
            workManager.enqueueUniqueWork(
                filePath,
                ExistingWorkPolicy.KEEP,
                downloadRequest
            )
        } catch (e: EnqueueException) {
            // On EnqueueException the same unique enqueue is tried once more, and a second failure
            // propagates to the caller.
            Log.i(TAG, "error: ${e.message}")
            WorkManager.getInstance(context).enqueueUniqueWork(
                filePath,
                ExistingWorkPolicy.KEEP,
                downloadRequest
            )
            Log.i(TAG, "error: 2")
        }

        // This row stores the task id as text along with the file path, the same values that were
        // passed to the worker.
        val videoEntity = DownloadingFile(
            0,
            videoApiData.extractor,
            videoApiData.title,
            url,
            baseurl,
            videoApiData.video_image_url,
            title,
            quality,
            videoApiData.cookie,
            taskId.toString(),
            filePath,
            title
        )

        // Save the details of the downloaded file
        val downloadEntity = DownloadedFile(
            0,
            videoApiData.extractor,
            videoApiData.title,
            url,
            baseurl,
            videoApiData.video_image_url,
            title,
            quality,
            filePath,
            false
        )

        // The save runs in a new IO scope that nothing awaits, so enqueueDownload returns before
        // the rows exist and the worker may start first.
        CoroutineScope(Dispatchers.IO).launch {
            SaveVideoDataCoroutine(
                context,
                videoEntity,
                downloadEntity
            ).saveData()
        }
    }
}
