/*
 * Runs one tracked download as a foreground WorkManager job, polling FileDownloader for the task
 * named in the input data and redrawing a progress notification until the task reaches a stopping
 * status. doWork first makes sure the notification channel exists and puts the worker in the
 * foreground with a notification keyed by the work id. It then loops, reading the status, the
 * total size and the bytes so far. After the loop it reads the final status again. On a completed
 * status it removes the in-progress database row, marks the file completed, posts a tap-to-play
 * notification and asks the media scanner to index the file. Every path ends in Result.success.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.room.Room
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.compare.AppUtils
import app.model.DownloadDao
import app.model.DownloadingFileDao
import com.liulishuo.filedownloader.BaseDownloadTask.IRunningTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadUtils
import database.DatabaseHolder
import java.io.File
import java.util.UUID
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

class NotificationWorkerClass(appcontect: Context, params: WorkerParameters) :
    CoroutineWorker(appcontect, params) {
    private var databaseVideos: DownloadingFileDao? = null
    private val notificationManager: NotificationManager? =
        appcontect.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    val TAG = "DownloadWorker"
    val newWorkId: UUID = params.id

    /**
     * Builds the shared Room database only when no instance exists yet, so every worker created
     * after the first reuses the same instance.
     */
    init {
        val context = applicationContext
        if (DownloadDatebase.instance == null) {
            DownloadDatebase.instance = Room.databaseBuilder(
                context.applicationContext,
                DownloadDatebase::class.java, "VideoDownlaoderDatebase"
            ).allowMainThreadQueries().build()
        }
        databaseVideos = DownloadDatebase.instance?.downloadDao()
    }


    /**
     * These are the input-data keys read by doWork; channelId is also the channel that every
     * notification built here is posted to.
     */
    companion object  {
        const val downloadid="downloadid"
        const val path="path"
        const val Url="Url"
        const val platform="platform"
        const val filename="filename"
        const val tag="tag"
        const val cookies="cookies"
        const val quality="quality"
        var channelId="downloader_channel"
    }

    /**
     * Channels exist only from Android O, so on older versions this does nothing. An existing
     * channel with the same id is left as it is, so its name and importance are not updated here.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager?.getNotificationChannel(channelId) == null) {
                // Create the notification channel.
                val name: CharSequence = "Downloading"
                val descriptionText = "description"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.description = descriptionText
                // Add the channel
                notificationManager?.createNotificationChannel(mChannel)
            }
        }
    }

    override suspend fun doWork(): Result {

        Log.i(TAG, "doWork: do work created")

        FileDownloader.setup(applicationContext)
        //check notification channel
        createNotificationChannel()

        // Each argument resolves to the companion key of the same name, because a local val is not
        // in scope inside its own initializer. Any absent key yields null.
        val downloadid = inputData.getString(downloadid)
        val path = inputData.getString(path)
        val videoUrl = inputData.getString(Url)
        val platform = inputData.getString(platform)
        val filename = inputData.getString(filename)
        val tag = inputData.getString(tag)
        val cookies = inputData.getString(cookies)
        val quality = inputData.getString(quality)


        // The foreground notification and every progress update share the hash of the worker's
        // UUID, so each update replaces the foreground notification instead of adding a new one.
        val notificationId = id.hashCode()
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        notificationIntent.putExtra("isfromnotify", true)
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            2195 + 391,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification: Notification =
            NotificationCompat.Builder(applicationContext, channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.app_icon)
                .setColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.accent_primary
                    )
                )
                .setContentTitle("Video Downloader")

                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentText(applicationContext.getString(R.string.downloadingVideo))
                .build()
        // On Android 13 and later the foreground service type is given as data sync; earlier
        // versions use the two-argument form.
        val foregroundInfo: ForegroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ForegroundInfo(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                notificationId,
                notification,
            )
        }
        // This is called before the polling loop, so the worker is in the foreground for the whole
        // time it polls.
        setForeground(foregroundInfo)

        // Poll the task status until it reaches a final state
        while (true) {
            // A missing download id throws at the !! and a non-numeric one throws
            // NumberFormatException; both escape doWork.
            val status=FileDownloader.getImpl().getStatus(Integer.parseInt(downloadid!!),path)
            Log.i(TAG, "doWork: status : "+status.toInt())

            // Statuses 10, 11, 1 and 6 show the waiting text, and any other status that does not
            // end the loop shows the downloading text. The comparison uses the Byte's decimal
            // string, so -3 becomes "-3".
            val contentText = if (status.toString()=="10" || status.toString()=="11" || status.toString()=="1" || status.toString()=="6"){
                applicationContext.resources.getString(R.string.waiting_for_download)
            } else {
                applicationContext.resources.getString(R.string.downloading_video)
            }

            val progress = FileDownloader.getImpl().getSoFar(Integer.parseInt(downloadid))
            // For example, a total of 5,000,000,000 bytes gives a scale of 5,000,000,000 /
            // 2,147,483,647 + 1 = 3. The bar maximum is then 1,666,666,666, and 3,000,000,000
            // bytes so far shows as 1,000,000,000. Totals up to Int.MAX_VALUE keep a scale of 1.
            val fileSize = FileDownloader.getImpl().getTotal(Integer.parseInt(downloadid))
            // Sizes past Int.MAX_VALUE are scaled down so the bar's int values keep the same ratio.
            val scale = if (fileSize > Int.MAX_VALUE) fileSize / Int.MAX_VALUE + 1 else 1L

            // Statuses -1, -2, -3 and 0 end polling. The check comes after the reads above, so the
            // final values are read but no notification is posted for them.
            if (status.toString().equals("-1", ignoreCase = true) || status.toString().equals("-2", ignoreCase = true) || status.toString().equals("-3", ignoreCase = true) || status.toString().equals("0", ignoreCase = true)){
                break
            }
            // The title is the file name taken from the path, and the expanded text shows the
            // formatted bytes so far over the formatted total.
            val downloadNotification: Notification =
                NotificationCompat.Builder(applicationContext, channelId)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setSmallIcon(R.drawable.app_icon)
                    .setColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.accent_primary
                        )
                    )
                    .setContentTitle(File(path).name)
                    .setContentIntent(pendingIntent)
                    .setContentText("$contentText")
                    .setStyle(NotificationCompat.BigTextStyle().bigText("${
                        AppUtils.formatFileSize(
                            progress
                        )
                    }/${AppUtils.formatFileSize(fileSize)}"))
                    .setProgress((fileSize / scale).toInt(), (progress / scale).toInt(), false)
                    .build()
            notificationManager?.notify(notificationId, downloadNotification)
        }
        // The worker pauses for one second after polling ends and before it reads the final
        // status.
        delay(1000)


        Log.i(TAG, "doWork: status : Downlaod Complete ")

        // Read the final status of the task
        val downloadTaskId = Integer.parseInt(downloadid.toString())
        // A task still in FileDownloadList reports its own status; otherwise the service proxy is asked by
        // id.
        val runningTask: IRunningTask? = FileDownloadList.getImpl().get(downloadTaskId)
        var reason: Byte = if (runningTask == null) {
            FileDownloadServiceProxy.getImpl().getStatus(downloadTaskId)
        } else {
            runningTask.origin.status
        }
        // If reason is 0, the marker file is present and the output file is on disk, the download
        // is treated as status -3 and goes through the completion branch. The marker check is
        // cached by FileDownloadUtils after its first read.
        if (path != null && reason.toInt() == 0) {
            val appContext = FileDownloadHelper.getAppContext()
            if (FileDownloadUtils.isFilenameConverted(appContext) && File(path).exists()) {
                reason = -3
            }
        }

        try {
            // Exceptions from cancelling are ignored. The same id is cancelled again before
            // returning, so the progress notification is removed whichever branch runs.
            notificationManager?.cancel(notificationId)
        }catch (e:Exception){

        }

        // The completion branch runs for a final status of -3 or 4, including a 0 that was turned
        // into -3 above. All of its steps share one try block, so an exception in any step skips
        // the rest and is swallowed; startCompleteDialog still runs afterwards.
        if (reason.toString().equals("-3", ignoreCase = true) || reason.toString().equals("4", ignoreCase = true)) {
            try{
                // First the in-progress row keyed by the download id is removed, then the
                // downloaded-file row for the same path is marked completed. Both go through
                // DatabaseHolder, not through the instance built in init.
                val downloadDatebase: DownloadDatebase? = DatabaseHolder.getDatabase(
                    applicationContext
                )
                downloadDatebase?.downloadDao()?.removeByDownloadId(downloadid.toString())
                val fileDatebase: DownloadDatebase? = DatabaseHolder.getDatabase(
                    applicationContext
                )
                val fileDao: DownloadDao? = fileDatebase?.fileDao()
                fileDao?.markCompleted(path)

                completeDownload(applicationContext, filename.toString(), path.toString())
                scanFile(applicationContext, path.toString())
                // Stamps the output file with the time this branch ran.
                File(path).setLastModified(System.currentTimeMillis())
            }catch (e:Exception){

            }

            startCompleteDialog(path.toString())
        }

        try{
            notificationManager?.cancel(notificationId)
        }catch (e:Exception){

        }
        Log.i(TAG, "doWork: status : Downlaod Complete  Result Sucess Return")


        // Success is returned for every final status, including error and paused ones, so
        // WorkManager never retries this work.
        return Result.success()
    }

    private fun startCompleteDialog(path: String){
    }

    /**
     * Posts a separate completion notification, and tapping it opens ProVideoPlayerActivity with a
     * file URI for the output path. Each call draws a new random id from 1000 to 2343, so two
     * completions can get the same id, and the later one then replaces the earlier.
     */
    private fun completeDownload(context: Context, filename: String?, path: String) {
        val intent = Intent(applicationContext, ProVideoPlayerActivity::class.java)
        val apkURI = Uri.fromFile(File(path))

        intent.data = apkURI
        val pendingNotificationIntent = PendingIntent.getActivity(
            applicationContext,
            2195 + 391, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val downloadNotification = NotificationCompat.Builder(applicationContext, channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.app_icon)
            .setColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.accent_primary
                )
            )
            .setContentTitle(context.getString(R.string.downloadCompleted))
            .setContentText(filename.toString())
            .setContentIntent(pendingNotificationIntent)
            .build()
        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(context)
        // On Android 13 and later nothing is posted unless POST_NOTIFICATIONS has been granted;
        // older versions post without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {

        } else {
            notificationManager.notify(
                (1000..2343).random(),
                downloadNotification
            )

        }
    }
    /**
     * Asks the media scanner to index the single path it is given. The completion callback ignores
     * the result, and any exception thrown while starting the scan is discarded.
     */
    fun scanFile(context: Context, downloadDirectory: String) {
        try {
            MediaScannerConnection.scanFile(context,
                arrayOf(downloadDirectory),
                null) { _, _ -> }
        } catch (ignored: Exception) {
        }
    }


}
