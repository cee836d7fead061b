/*
 * Handles an alarm broadcast by posting a promotional notification that opens TrendingActivity. On
 * each receive it logs an analytics event, makes sure the notification channel exists, and decodes
 * one bitmap used as both the large icon and the big picture. The tap action is an intent to
 * TrendingActivity carrying the boolean extra infromalram, wrapped in a pending intent. On Android
 * 13 and later the notification is posted only when POST_NOTIFICATIONS is granted, and the bitmap
 * is recycled after posting.
 */
package video.downloader.fastdownloader.download.broadcast

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import video.downloader.fastdownloader.download.R

import video.downloader.fastdownloader.download.DownloadUtils.NotificationWorkerClass
import video.downloader.fastdownloader.download.activities.TrendingActivity

class AlarmBroadcast : BroadcastReceiver() {
    /**
     * On API 26 and later this creates the low-importance channel under
     * NotificationWorkerClass.channelId only if no channel with that id exists, so later calls
     * leave the existing channel unchanged; earlier versions have no channels and skip this.
     */
    fun createNotificationChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                notificationManager?.getNotificationChannel(NotificationWorkerClass.channelId)
            if (notificationChannel == null) {
                val channel1 = NotificationChannel(
                    NotificationWorkerClass.channelId,
                    "all Video Downloader ",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = "all Video Downloader "
                }
                notificationManager?.createNotificationChannel(channel1)

            }
        }
    }

    /**
     * Assigned at the start of each onReceive, before the event is logged.
     */
    lateinit var myFirebaseAnalytics: FirebaseAnalytics
    override fun onReceive(context: Context?, intent: Intent?) {


        Log.i("alaram", "onReceive: alaram triggered ")


        // With a null context, nothing after the log line runs.
        context?.let { context ->

            try {
                // Any analytics failure is caught, so the notification is still built and posted.
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString(
                    "second_day_notification_send",
                    "second_day_notification_send"
                )
                myFirebaseAnalytics.logEvent("second_day_notification_send", bundle)
            } catch (e: Exception) {
            }
            createNotificationChannel(context)
            createNotificationChannel(context)
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.notification_image)

            val intent = Intent(context, TrendingActivity::class.java).putExtra("infromalram", true)
            // The fixed request code 2586 with FLAG_CANCEL_CURRENT cancels any earlier matching
            // pending intent and replaces it; FLAG_IMMUTABLE is required for pending intents from
            // Android 12 on.
            val pendingIntent = PendingIntent.getActivity(
                context,
                2586,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder =
                NotificationCompat.Builder(context, NotificationWorkerClass.channelId).apply {
                    // Priority only matters below Android 8; from then on the channel's low
                    // importance applies.
                    priority = NotificationCompat.PRIORITY_HIGH
                    setSmallIcon(R.drawable.notification)
                    setContentIntent(pendingIntent)
                    color = ContextCompat.getColor(context, R.color.app_base_color)
                    setContentTitle("Trending Video")
                    setAutoCancel(true)
                    setContentText("Watch 2022 Most Beautiful Women's in the word")
                    setLargeIcon(bitmap)
                    setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                }
            val notification = builder.build()
            NotificationManagerCompat.from(context).apply {
                // Below Android 13 no runtime permission is needed to post notifications
                val p = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    true
                }

                if (p) {
                    // Random notification id
                    val id =
                        (1000..2343).random()
                    notify(id, notification)


                }
            }
            try {
                bitmap.recycle()
            } catch (e: Exception) {

            }

        }
    }
}
