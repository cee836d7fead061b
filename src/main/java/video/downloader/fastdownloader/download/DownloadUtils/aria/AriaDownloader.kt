/*
 * Wraps the Aria download library in an interface whose default methods start, query, pause,
 * resume and cancel download tasks. startDownload picks a segmented-stream path or a plain-file
 * path from the link text and returns an Int task id. Every later call finds the task again by
 * that id. The progress getters take an isM3U8 flag that the caller must match to the path used at
 * start, because the id does not carry it. Most calls log the task id under a private tag.
 */
package video.downloader.fastdownloader.download.DownloadUtils.aria

import android.content.Context
import android.util.Log
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption

interface AriaDownloader {
    fun startDownload(context: Context, filePath: String, link: String): Int{
        return if (link.contains("m3u8")) {
            startM3U8Download(context, filePath, link)
        } else {
            startNormalDownload(context, filePath, link)
        }
    }


    private fun startNormalDownload(context: Context, downloadDirectory: String, downloadLink: String): Int {
        // Unlike the M3U8 path, this builder chain does not call ignoreCheckPermissions.
        val downloadId = Aria.download(context)
            .load(downloadLink)
            .setFilePath(downloadDirectory)
            .ignoreFilePathOccupy()
            .create()
        Log.d(ARIA_TAG, "Standard Download Started: Task ID -> $downloadId")

        // create() returns a Long id, which is narrowed to Int here. Every other method widens it
        // back with toLong(), which gives the same id only while it fits in Int range.
        return downloadId.toInt()
    }

    private fun startM3U8Download(context: Context, downloadDirectory: String, downloadLink: String): Int {
        val downloadId = Aria.download(context)
            .load(downloadLink)
            .setFilePath(downloadDirectory)
            .ignoreCheckPermissions()
            .ignoreFilePathOccupy()
            .m3u8VodOption(getM3U8Option())
            .create()
        Log.d(ARIA_TAG, "M3U8 Download Started: Task ID -> $downloadId")

        return downloadId.toInt()
    }

    fun getCurrentDownloadProgress(context: Context, taskId: Int, isM3U8: Boolean): Long{
        return if (isM3U8) {
            // For M3U8 tasks, progress counts finished segments rather than bytes. With 12 of 40
            // peers done this returns 12 and getTotalDownloadProgress returns 40, so current/total
            // still gives 30%. The standard branch returns bytes from currentProgress.
            Aria.download(context).getDownloadEntity(taskId.toLong()).m3U8Entity.completedPeer.size.toLong()
        } else {
            Aria.download(context).load(taskId.toLong()).currentProgress
        }
    }

    fun getTotalDownloadProgress(context: Context, taskId: Int, isM3U8: Boolean): Long{
        return if (isM3U8) {
            // Must be called with the same isM3U8 value as getCurrentDownloadProgress: it gives
            // peerNum for M3U8 tasks and fileSize in bytes otherwise, so mixing the flags makes
            // the ratio meaningless.
            Aria.download(context).getDownloadEntity(taskId.toLong()).m3U8Entity.peerNum.toLong()
        } else {
            Aria.download(context).load(taskId.toLong()).fileSize
        }
    }

    fun getDownloadState(context: Context, task: Int): Int{
        // also logs the state and returns the same Int unchanged.
        return Aria.download(context).load(task.toLong()).taskState.also {
            Log.d(ARIA_TAG, "Download State for Task ID $task: $it")
        }
    }

    fun cancelDownload(context: Context, taskId: Int){
        // Behaves like cancelDownloadWithDeleteFileOption called with true.
        Aria.download(context).load(taskId.toLong()).cancel(true)
        Log.d(ARIA_TAG, "Cancelled Download: Task ID -> $taskId")
    }

    fun cancelDownloadWithDeleteFileOption(context: Context, taskId: Int, shouldDelete: Boolean){
        Aria.download(context).load(taskId.toLong()).cancel(shouldDelete)
        Log.d(ARIA_TAG, "Cancelled Download: Task ID -> $taskId")
    }

    fun pauseDownload(context: Context, taskId: Int){
        // Pausing uses Aria's stop(); resumeDownload restarts the same task by its id.
        Aria.download(context).load(taskId.toLong()).stop()
        Log.d(ARIA_TAG, "Paused Download: Task ID -> $taskId")
    }

    fun resumeDownload(context: Context, taskId: Int){
        Aria.download(context).load(taskId.toLong()).resume()
        Log.d(ARIA_TAG, "Resumed Download: Task ID -> $taskId")
    }

    private fun getM3U8Option(): M3U8VodOption {
       // merge(true) returns a supertype, so the result is cast back to M3U8VodOption for the
       // builder's m3u8VodOption().
       return  M3U8VodOption()
            .merge(true) as M3U8VodOption
    }

    private companion object {
        const val ARIA_TAG = "aria_tag"
        const val DOWNLOAD_INFO_TAG = "download_info_tag"
    }

    fun getDownloadInfo(taskId: Int){
        Log.d(DOWNLOAD_INFO_TAG, "Fetching Download Info for Task ID $taskId")
    }
}
