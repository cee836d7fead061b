/*
 * Runs one download as foreground work. doWork() reads the file path, title and download id from
 * the input data, promotes the worker to the foreground with a notification, then polls AriaHelper
 * every 500 ms for the task's state. Progress states update a notification that shares the
 * foreground notification's id. The completed state removes the downloading row, marks the file
 * completed, posts a completion notice and scans the file, while failure or cancellation ends the
 * work with a failure result. The notification helpers read fields that doWork() fills in, so
 * doWork() must set them before any helper runs.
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
import database.DatabaseHolder
import java.io.File
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

/**For downloading file on background*/
class DownloadWorkerM3u8(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(
        appContext,
        params
    ) {

    /**
     * Keeps the polling loop in doWork() running. It is set to false when a terminal state is
     * seen.
     */
    private var isDownloading = true

    /**
     * The cast is nullable, so every use goes through ?. and does nothing if the service is
     * unavailable.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    private var filePath: String = ""
    private var title: String = ""
    private var linkUrl = ""
    private var downloadId = ""
    private var cookieHeader = ""
    private var workTag: String = ""
    /**
     * Holds -1 until doWork() sets it from the work id's hash. The foreground notification and the
     * progress notification both use this id, so progress updates replace the foreground notice,
     * and completion cancels it.
     */
    private var notificationId = -1

    private var isM3U8Download = true

    /**
     * Notification channels exist only from Android O. Creation is skipped if a channel with this
     * id already exists.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager?.getNotificationChannel(NotificationWorkerClass.channelId) == null) {
                val notificationChannel = NotificationChannel(
                    NotificationWorkerClass.channelId,
                    "Downloading Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.description = "This is Notification for Channel"
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }

    }

    /**
     * The database updates come first, and their exceptions are swallowed. A failed update
     * therefore never stops the completion notice, the media scan or the timestamp update that
     * follow.
     */
    private fun downloadingCompleteWork() {
        try {
            notificationManager?.cancel(notificationId)

            DatabaseHolder.getDatabase(appContext)?.downloadDao()?.removeByDownloadId(downloadId)
            DatabaseHolder.getDatabase(appContext)?.fileDao()?.markCompleted(filePath)

        } catch (ignored: Exception) {
        }
        showCompletedNotification()
        scanFile(appContext, filePath)
        // Stamps the file with the completion time instead of the time of its last write.
        File(filePath).setLastModified(System.currentTimeMillis())
    }

    private fun scanFile(context: Context, filePath: String) {
        try {
            // Asks the media scanner to index the finished file. The callback ignores the result,
            // and any exception is dropped.
            MediaScannerConnection.scanFile(
                context, arrayOf(filePath), null
            ) { _, _ -> }
        } catch (ignored: Exception) {
        }
    }


    private fun showCompletedNotification() {
        val notificationIntent = Intent(appContext, ProVideoPlayerActivity::class.java)
        notificationIntent.data = Uri.fromFile(
            File(
                filePath
            )
        )
        // Tapping the completion notice opens the player on the file's URI.
        val contentIntent = PendingIntent.getActivity(
          appContext,
            2586,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val content =
            NotificationCompat.Builder(
                appContext,
                NotificationWorkerClass.channelId
            )
        content.setPriority(Notification.PRIORITY_HIGH)
        content.setSmallIcon(R.drawable.btn_download)
        content.setColor(
            ContextCompat.getColor(
                appContext,
                R.color.colorAccent
            ))
        content.setContentTitle(appContext.getString(R.string.download_complete))
        content.setAutoCancel(true)
        content.setContentText(
            title
        )

        content.setContentIntent(contentIntent)

        val localNotification = content.build()
        val localNotificationManager = NotificationManagerCompat.from(appContext)
        // From API 33, posting needs the POST_NOTIFICATIONS runtime permission. Without it, the
        // completion notice is skipped without any message.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A random id from 1000 to 2343 keeps one completion notice from replacing another,
            // although two downloads can still draw the same id.
            localNotificationManager.notify(
                (1000..2343).random(),
                localNotification
            )
        }

    }

    private fun showDownloadingNotification(progress: Int, maxValue: Int) {
        val notificationIntent = Intent(appContext, MainActivity::class.java)
        notificationIntent.putExtra("isfromnotify", true)

        val contentIntent = PendingIntent.getActivity(
           appContext,
            2586,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val content =
            NotificationCompat.Builder(
                appContext,
                NotificationWorkerClass.channelId
            )
        content.setPriority(Notification.PRIORITY_LOW)
        content.setSmallIcon(R.drawable.btn_download)
        content.setColor(
            ContextCompat.getColor(
                appContext,
                R.color.colorAccent
            ))
        // Shows only the last path segment of the title. For example, a title of a/b/clip.mp4 is
        // shown as clip.mp4.
        content.setContentTitle(File(title).name)

        content.setContentIntent(contentIntent)

        val mBigPictureStyle = NotificationCompat.BigTextStyle()
            .bigText("Downloaded $progress %")
        content.setStyle(mBigPictureStyle)
        // Draws a determinate bar. Callers pass 100 as the maximum, so progress is a percentage.
        content.setProgress(maxValue, progress, false)
        val localNotification = content.build()
        notificationManager?.notify(
            notificationId,
            localNotification
        )
    }


    /**
     * Suspends until WorkManager accepts the foreground info. doWork() calls it before polling so
     * that the long download runs as a foreground service.
     */
    private suspend fun showNotification() {
        val notificationIntent = Intent(appContext, MainActivity::class.java)
        notificationIntent.putExtra("isfromnotify", true)
        val contentIntent = PendingIntent.getActivity(
          appContext,
            2586,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val content =
            NotificationCompat.Builder(
                appContext,
                NotificationWorkerClass.channelId
            )
        content.setPriority(Notification.PRIORITY_HIGH)
        content.setSmallIcon(R.drawable.btn_download)
        content.setColor(
            ContextCompat.getColor(
                appContext,
                R.color.colorAccent
            ))
        content.setContentTitle(
            appContext.getString(R.string.app_name)
        )

        content.setContentIntent(contentIntent)
        content.setAutoCancel(true)

        content.setContentText(
            appContext.getString(R.string.press_for_more_detailes)
        )

        val localNotification = content.build()
        // From API 33 the data-sync foreground service type is passed. Earlier versions pass 0,
        // meaning no type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            setForeground(
                ForegroundInfo(
                    notificationId,
                    localNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            )
        } else {
            setForeground(
                ForegroundInfo(
                    notificationId,
                    localNotification,
                    0
                )
            )
        }


    }

    suspend override fun doWork(): Result {
        Log.i("VIDEO_DOWNLOADER", "Work started")
        // getString() returns null for a missing key, and toString() on that null gives the text
        // "null", so these fields are never null.
        filePath = inputData.getString(path).toString()
        linkUrl = inputData.getString(Url).toString()
        workTag = inputData.getString(tag).toString()
        title = inputData.getString(filename).toString()
        downloadId = inputData.getString(downloadid).toString()
        cookieHeader = inputData.getString(cookies).toString()
        // Derives the notification id from the unique work id, so concurrent workers normally get
        // different notifications.
        notificationId = id.hashCode()
        var progress = 0
        var pre_state = 0

        createNotificationChannel()
        val ariaHelper = AriaHelper(appContext)

        //setting up Notification
        showNotification()


        while (isDownloading) {
            // Poll the download state every 500 ms
            delay(500)
            // downloadId must be a decimal integer string, because every poll parses it with
            // Integer.parseInt, which throws otherwise.
            when (ariaHelper.getDownloadState(
                Integer.parseInt(
                    downloadId
                )
            )) {
                // State 4 updates progress. For example, itemProgress 30 and totalProgress 120
                // give 30.0 / 120 = 0.25, and times 100 that is 25 percent.
                4 -> {
                    val itemProgress = ariaHelper.getCurrentDownloadProgress(
                        Integer.parseInt(downloadId), isM3U8Download
                    )
                    val totalProgress =
                        ariaHelper.getTotalDownloadProgress(
                            Integer.parseInt(downloadId),
                            isM3U8Download
                        )
                    progress = ((itemProgress.toDouble() / totalProgress) * 100).toInt()
                    Log.i(
                        "VIDEO_DOWNLOADER",
                        "Task -> ${
                            Integer.parseInt(
                                downloadId
                            )
                        } ->  Progress = $itemProgress / $totalProgress"
                    )

                    // The bar stays unchanged once the item count equals the total or the
                    // percentage reaches 100. From then on, only the completed state posts a
                    // further notice.
                    if (itemProgress != totalProgress) {
                        if (progress < 100) showDownloadingNotification(progress, 100)
                    }

                }
                // State 0 is logged as Failed. The shared Room instance is built here if it does
                // not exist yet, the downloading row is removed, and the work fails.
                0 -> {
                    Log.i(
                        "VIDEO_DOWNLOADER",
                        "Task -> ${Integer.parseInt(downloadId)} -> Failed"
                    )
                    isDownloading = false
                    if (DownloadDatebase.instance == null) {
                        // This path opens the database through DownloadDatebase.instance, while
                        // completion goes through DatabaseHolder. The builder allows queries on
                        // any thread.
                        DownloadDatebase.instance = Room.databaseBuilder(
                            appContext.applicationContext,
                            DownloadDatebase::class.java,
                            "VideoDownlaoderDatebase"
                        ).allowMainThreadQueries().build()
                    }
                    DownloadDatebase.instance?.downloadDao()?.removeByDownloadId(downloadId)
                    return Result.failure()
                }
                // This state is only recorded. Polling continues, so the worker stays alive while
                // the task remains in this state.
                2 -> {
                    Log.i(
                        "VIDEO_DOWNLOADER",
                        "Task -> ${Integer.parseInt(downloadId)} -> Stopped"
                    )
                    pre_state = 2
                }
                // This state, logged as Cancelled, ends the work with failure. Unlike state 0, it
                // leaves the downloading row in place.
                7 -> {
                    Log.i(
                        "VIDEO_DOWNLOADER",
                        "Task -> ${Integer.parseInt(downloadId)} -> Cancelled"
                    )
                    isDownloading = false
                    return Result.failure()
                }
                // States 5 and 6 log once on entry. pre_state suppresses the repeat on later polls
                // in the same state.
                5 -> {
                    if (pre_state != 5) {
                        Log.i("VIDEO_DOWNLOADER", "doWork: pre processing work")
                    }
                    pre_state = 5
                }
                6 -> {
                    if (pre_state != 6) {
                        Log.i("VIDEO_DOWNLOADER", "doWork: pre processing work")
                    }
                    pre_state = 6
                }
                // Runs the database, notification and scan steps. The check below then returns
                // success.
                1 -> {
                    isDownloading = false
                    Log.i("VIDEO_DOWNLOADER", "doWork: downloading complete")
                    downloadingCompleteWork()
                }
                else -> {

                }
            }

            if (!isDownloading) {
                Log.i("VIDEO_DOWNLOADER", "doWork: Work Finished")
                return Result.success()
            }
        }
        Log.i("VIDEO_DOWNLOADER", "doWork: Work Finished")
        return Result.success()
    }

    /**
     * These are the input data keys. Whoever enqueues this worker must put its values under these
     * exact names.
     */
    companion object {
        private const val TAG = "VIDEO_DOWNLOADER"
        const val Url = "Url"
        const val path = "path"
        const val tag = "tag"
        const val filename = "filename"
        const val downloadid = "downloadid"
        const val cookies = "cookies"
        const val platform = "platform"
    }
}
