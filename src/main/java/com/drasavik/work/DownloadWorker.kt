/*
 * Downloads one video into the public Downloads directory as a WorkManager worker that runs in the
 * foreground behind a notification whose id is the hash of the work id. doWork reads the request
 * from inputData, builds a VideoInfo, configures a Downloader, then takes one of two paths. The
 * chunked path loops: it asks the Downloader for the URL of the next chunk by a counter kept in a
 * cache-directory .dat file, appends each chunk to the video file and advances the counter, so a
 * stopped run can resume. The other path hands the whole link to Downloader.download. Both paths
 * report through an OnDownloadWithNewLinkListener bound to this worker and the notification id,
 * and all three file paths go through fileInside.
 */
package com.drasavik.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.R
import download.internal.task.Downloader
import download.internal.task.OnDownloadWithNewLinkListener
import media.app.downloader.data.model.VideoInfo
import media.app.downloader.data.storage.Storage
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.util.UUID

class DownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    /**
     * Both lateinit properties are assigned at the start of doWork, before any use.
     */
    lateinit var videoInfo: VideoInfo
    lateinit var downloader: Downloader
    /**
     * The cast allows null, and every call through it uses ?., so without the service the channel
     * is not created and the notification is not cancelled at the end.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    private val TAG = "DownloadWorker"
    private val workId: UUID = params.id
    var storage: Storage = Storage(applicationContext)
    override suspend fun doWork(): Result {

        // size, type, link and website are forced with !!, so a missing key throws and the work
        // fails before any notification is shown.
        val size = inputData.getString("size")!!
        val type = inputData.getString("type")!!
        val link = inputData.getString("link")!!
        // name and referer are read as nullable here but forced non-null when VideoInfo is built,
        // so a missing one also throws.
        val name = inputData.getString("name")
        val referer = inputData.getString("page")
        val website = inputData.getString("website")!!
        // The three flags default to false when the key is absent.
        val chunked = inputData.getBoolean("chunked", false)
        val downLoadingProgress = inputData.getBoolean("checked", false)
        val expand = inputData.getBoolean("expanded", false)
        downloader = Downloader()
        // Notification channels exist only from API 26; the channel is created once and reused on
        // later runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = notificationManager?.getNotificationChannel("dvd_download")
            if(notificationChannel==null) {
                notificationManager?.createNotificationChannel(NotificationChannel("dvd_download", "Video Downloader", NotificationManager.IMPORTANCE_LOW).also {
                    it.description = "Video Downloader"
                })
            }
        }
        Log.i("notification", "$id")
        Log.i("notification", "hashcode: " + id.hashCode())
        // The same id is used for the foreground notification, the listener and the final cancel,
        // so all of them address one notification.
        val notifyID = id.hashCode()
        val builder =
            NotificationCompat.Builder(applicationContext, "dvd_download").apply {
                setSmallIcon(R.drawable.video_downloader_icon)
                setColor(ContextCompat.getColor(applicationContext,R.color.app_base_color))
                setContentTitle(name)
                setAutoCancel(true)
                setContentText("downloading start")
            }
        val notification = builder.build()
        // A worker already stopped before going to the foreground removes its notification and
        // fails without touching any file.
        if(isStopped){
            Log.i("notification", "worker stoped notify id:$notifyID")
            NotificationManagerCompat.from(applicationContext).cancel(notifyID)
            return Result.failure()
        }
        setForeground(ForegroundInfo(notifyID, notification))
        videoInfo = VideoInfo(size, type, link, name!!, referer!!, website, chunked, downLoadingProgress, expand,workId.toString())

        downloader!!.chunked = videoInfo!!.chunked
        downloader!!.workId = videoInfo!!.workId!!
        val onDownloadListener: OnDownloadWithNewLinkListener =
            OnDownloadWithNewLinkListener(this@DownloadWorker, notifyID)
        var failed = false
        // The chunked path clears downloadFile, since it writes through its own streams instead.
        if (downloader!!.chunked) {
            downloader!!.downloadFile = null
            downloader!!.downloadedBytes = 0
            try {
                val name = videoInfo!!.name
                val extension = videoInfo!!.type
                val downloadsDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The check short-circuits: an existing directory passes at once, otherwise mkdir
                // and then createNewFile are tried, and any true result lets the download go on.
                val directoryCreated = downloadsDirectory.exists() ||
                        downloadsDirectory.mkdir() || downloadsDirectory.createNewFile()
                if (directoryCreated) {
                    var downloadProgress: Long
                    // The .dat file holds one long: the index of the next chunk to fetch.
                    val progressFile = fileInside(
                        applicationContext.cacheDir,
                        "$name.dat"
                    )
                    val videoFile = fileInside(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), "$name.$extension"
                    )
                    if (progressFile.exists()) {
                        val fileInputStream = FileInputStream(progressFile)
                        val dataInputStream = DataInputStream(fileInputStream)
                        downloadProgress = dataInputStream.use {
                            // An empty progress file, created by a run that stopped before its
                            // first chunk, counts as index 0.
                            if (progressFile.length() == 0L) 0L else it.readLong()
                        }
                        dataInputStream.close()
                        fileInputStream.close()
                        if (!videoFile.exists()) {
                            if (!videoFile.createNewFile()) {
                                Log.d("videoChankDown", "can not create file for download")
                            }
                        }
                    } else {
                        // Both files are created only when the video file is absent; if the video
                        // file exists without a progress file, neither is created, the check below
                        // fails and nothing is downloaded.
                        downloadProgress = 0
                        if (!videoFile.exists()) {
                            if (!videoFile.createNewFile()) {
                                Log.d("videoChankDown", "can not create file for download")
                            }
                            if (!progressFile.createNewFile()) {
                                Log.d("videoChankDown", "can not create progressFile")
                            }
                        }
                    }
                    if (videoFile.exists() && progressFile.exists()) {
                        Log.d("chankDownload", " videoFile.exists() && progressFile.exists() ")
                        // Each pass fetches one chunk; the loop ends on a null URL, a
                        // FileNotFoundException, another IOException or a stop.
                        chunkLoop@ while (true) {
                            var url: String? = null
                            // The byte count is reset every pass, so progress reports carry only
                            // the current chunk's size.
                            downloader!!.downloadedBytes = 0
                            // The website picks the URL builder; a website not listed leaves url
                            // null, which ends the loop and deletes the progress file on the first
                            // pass.
                            when (videoInfo!!.website) {
                                "twitter.com" -> {
                                    url = downloader!!.chunkUrl(videoInfo!!, downloadProgress)
                                }
                                "metacafe.com" -> {
                                    url = downloader!!.chunkUrl(videoInfo!!, downloadProgress)
                                }
                                "dailymotion.com" -> {
                                    url =
                                        downloader!!.dailymotionChunkUrl(videoInfo!!, downloadProgress)
                                }
                                "vimeo.com" -> {
                                    url = downloader!!.vimeoChunkUrl(videoInfo!!, downloadProgress)
                                }
                                "myspace.com" -> {
                                    url = downloader!!.chunkUrl(videoInfo!!, downloadProgress)
                                }
                            }
                            if (url != null) {
                                // A fresh buffer per chunk holds the whole chunk in memory before
                                // any of it reaches the video file.
                                downloader!!.chunkBuffer = ByteArrayOutputStream()
                                try {
                                    val connection: URLConnection? = URL(url).openConnection()
                                    // continue leaves downloadProgress unchanged, so the next pass
                                    // asks for the same chunk again.
                                    if (connection == null) continue
                                    connection.contentLength

                                    /*
                                     * Define InputStreams to read from the URLConnection.
                                     */
                                    val inputStream = connection.getInputStream()
                                    try {
                                    val rbc = Channels.newChannel(inputStream)
                                    val chunkBufferChannel = Channels.newChannel(downloader!!.chunkBuffer)
                                    val fileOutputStream = FileOutputStream(videoFile, true)
                                    try {
                                    /*
                                     * Read bytes from the input and output them to the
                                     * output.
                                     */while (true) {
                                        // Interruption or a stop leaves the progress file in place,
                                        // so a later run resumes from the stored count.
                                        if (Thread.currentThread().isInterrupted || isStopped) {
                                            break@chunkLoop
                                        }
                                        // A new 26000-byte buffer is allocated per read; flip
                                        // turns it from filling to draining so only the bytes just
                                        // read are copied.
                                        val buffer = ByteBuffer.allocateDirect(26000)
                                        if (rbc.read(buffer) == -1) break
                                        buffer.flip()
                                        chunkBufferChannel.write(buffer)
                                    }
                                    // The chunk is appended only after it was read to the end; a
                                    // stop during the read breaks out before this write and before
                                    // the counter moves, so the next run fetches that chunk again.
                                    fileOutputStream.write(downloader!!.chunkBuffer!!.toByteArray())
                                    } finally {
                                        fileOutputStream.close()
                                    }
                                    // The counter is overwritten, not appended, after the chunk
                                    // lands: for example after chunks 0, 1 and 2 the file holds 3,
                                    // and a resumed run asks for chunk 3.
                                    val fileOutputStream2 = FileOutputStream(progressFile, false)
                                    val dataOutputStream = DataOutputStream(fileOutputStream2)
                                    ++downloadProgress
                                    dataOutputStream.writeLong(downloadProgress)
                                    dataOutputStream.close()
                                    fileOutputStream2.close()
                                    // Since the count was reset at the top of the pass, this
                                    // equals the chunk's size, passed both as a long and as an
                                    // int.
                                    downloader!!.downloadedBytes += downloader!!.chunkBuffer!!.size()
                                    onDownloadListener.onProgress(
                                        downloader!!.downloadedBytes,
                                        downloader!!.downloadedBytes.toInt(),
                                        true,
                                        "chank",
                                        videoInfo!!.workId
                                    )
                                    // These streams are closed here on success; the finally below
                                    // closes the input stream again on every exit.
                                    rbc.close()
                                    inputStream.close()
                                    downloader!!.chunkBuffer!!.close()
                                    } finally {
                                        inputStream.close()
                                    }
                                } catch (e: FileNotFoundException) {
                                    // A FileNotFoundException ends the download as if no chunks
                                    // remained: the progress file is removed and the work still
                                    // succeeds.
                                    if (!progressFile.delete()) {
                                        Log.d(
                                            "DownloadFiles",
                                            "can't delete progressFile"
                                        )
                                    }
                                    break
                                } catch (e: IOException) {
                                    Log.i("info", e.toString())
                                    // Other IOExceptions keep the progress file, so a later run
                                    // resumes from the stored count, and mark the result as
                                    // failure.
                                    failed = true
                                    break
                                }
                            } else {
                                // A null URL means no chunk is left at this index; removing the
                                // progress file leaves the finished video file on its own.
                                progressFile.delete()
                                break
                            }
                        }
                    }
                } else {
                    Log.d("DownloadFiles", "directory doesn't exist")
                }
            } catch (e: IOException) {
                // Errors outside the loop, such as a name rejected by fileInside, are only logged
                // and the work still succeeds.
                Log.i("info", e.toString())
            }
        } else {
            Log.d("DownloadTask", "chank false received")
            // The plain path delegates the transfer and its progress reporting to
            // Downloader.download with the target's absolute path.
            downloader!!.downloadedBytes = 0
            try {
                val fileName = videoInfo!!.name + "." + videoInfo!!.type
                val downloadsDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val directoryCreated = downloadsDirectory.exists() ||
                        downloadsDirectory.mkdir() || downloadsDirectory.createNewFile()

                if (directoryCreated) {
                    downloader!!.downloadFile = fileInside(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), fileName
                    )
                    downloader!!.download(
                        videoInfo!!.link!!,
                        downloader!!.downloadFile!!.absolutePath,
                        onDownloadListener
                    )
                } else {
                    Log.d(
                        "DownloadFiles",
                        "directory doesn't exist"
                    )
                }
            } catch (e: FileNotFoundException) {
                // Both exception kinds are logged only, so this path also ends in success.
                Log.d("DownloadFiles", "link: not found")
            } catch (e: IOException) {
                Log.i("info", e.toString())
            }
        }
        Log.i(TAG, "doWork: status $this")
        // Every path that reaches here returns success, except a chunk pass that failed with an
        // IOException, which returns failure.
        notificationManager?.cancel(notifyID)
        return if (failed) Result.failure() else Result.success()
    }

    /**
     * Rejects any child name whose canonical path does not lie strictly below base: for example
     * "../x.mp4" resolves beside base and throws IOException, and a name resolving to base itself
     * fails because the check requires the trailing separator.
     */
    private fun fileInside(base: File, childName: String): File {
        val file = File(base, childName)
        val basePath = base.canonicalPath
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            throw IOException("file name outside of target directory: $childName")
        }
        return file
    }

    /**
     * These JvmField counters live on the class, so every worker instance in the process shares
     * them; this file never reads or writes them.
     */
    companion object {
        @JvmField
        var totalBytes: Long = 0
        @JvmField
        var chunkCount: Long = 0
        @JvmField
        var startTime: Long = 0
        @JvmField
        var lastUpdateTime: Long = 0
        @JvmField
        var currentUrl = ""
    }
}
