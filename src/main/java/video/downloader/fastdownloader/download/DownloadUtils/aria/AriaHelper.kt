/*
 * Offers the same Aria start, progress, state, pause, resume and cancel operations as
 * AriaDownloader, but as a class that keeps the Context passed to its constructor. Callers
 * therefore pass only a link, a path or a task id. startDownload returns an Int task id, and the
 * other calls find the task again by that id. Nothing here logs, and both start paths skip Aria's
 * permission check.
 */
package video.downloader.fastdownloader.download.DownloadUtils.aria

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption

class AriaHelper(private val context: Context) {

    fun startDownload(filePath: String, link: String): Int {
        // The choice is a substring test on the whole link, so "m3u8" in a query string also
        // selects the segmented path. Callers must remember that choice and pass it as the
        // isM3U8Task flag of the progress methods.
        return if (link.contains("m3u8")) startM3U8Download(context, filePath, link)
        else startNormalDownload(context, filePath, link)
    }

    /**
     * The private start methods take context as a parameter that shadows the constructor property;
     * startDownload passes that same property in.
     */
    private fun startNormalDownload(context: Context, directory: String, link: String): Int {
        val taskId = Aria.download(context)
            .load(link)
            .setFilePath(directory)
            .ignoreCheckPermissions()
            .ignoreFilePathOccupy()
            .create()

        // The id is narrowed from Long, and the other methods rely on toLong() giving the original
        // id back.
        return taskId.toInt()
    }

    private fun startM3U8Download(context: Context, directory: String, link: String): Int {
        val taskId = Aria.download(context)
            .load(link)
            .setFilePath(directory)
            .ignoreCheckPermissions()
            .ignoreFilePathOccupy()
            .m3u8VodOption(getM3U8Option())
            .create()

        return taskId.toInt()
    }

    /**
     * For M3U8 tasks this returns a segment count (completedPeer) to compare with peerNum;
     * otherwise it returns bytes from currentProgress to compare with fileSize.
     */
    fun getCurrentDownloadProgress(taskId: Int, isM3U8Task: Boolean): Long {
        return if (isM3U8Task) {
            Aria.download(context).getDownloadEntity(taskId.toLong()).m3U8Entity.completedPeer.size.toLong()
        } else {
            Aria.download(context).load(taskId.toLong()).currentProgress
        }
    }

    fun getTotalDownloadProgress(taskId: Int, isM3U8Task: Boolean): Long {
        return if (isM3U8Task) {
            Aria.download(context).getDownloadEntity(taskId.toLong()).m3U8Entity.peerNum.toLong()
        } else {
            Aria.download(context).load(taskId.toLong()).fileSize
        }
    }

    fun getDownloadState(taskId: Int): Int {
        return Aria.download(context).load(taskId.toLong()).taskState
    }

    fun cancelDownload(taskId: Int) {
        // Passes true where cancelDownloadWithDeleteFileOption lets the caller choose deleteFile.
        Aria.download(context).load(taskId.toLong()).cancel(true)
    }

    fun cancelDownloadWithDeleteFileOption(taskId: Int, deleteFile: Boolean) {
        Aria.download(context).load(taskId.toLong()).cancel(deleteFile)
    }

    fun pauseDownload(taskId: Int) {
        Aria.download(context).load(taskId.toLong()).stop()
    }

    fun resumeDownload(taskId: Int) {
        Aria.download(context).load(taskId.toLong()).resume()
    }

    private fun getM3U8Option(): M3U8VodOption {
        // The cast is needed because merge returns a supertype.
        return M3U8VodOption().merge(true) as M3U8VodOption
    }
}
