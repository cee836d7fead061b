/*
 * Runnable that posts a video notification from a messaging service when its type is 0 and does
 * nothing for other types. It builds an intent to MainActivity carrying the video values and shows
 * a custom-layout notification under a fresh id. If a thumbnail URL exists, it then loads the
 * image into the same layout and reposts the notification under that id.
 */
package tasks

import android.app.Notification
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.squareup.picasso.Picasso
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.fcm.VidFirebaseMessagingService

class DispatchTask(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * Drops the ignored string and fixes type 0, so title, body, thumbnail and videoUrl map to
     * first through fourth.
     */
    constructor(service: VidFirebaseMessagingService?, ignored: String?, title: String?, body: String?, thumbnail: String?, videoUrl: String?) : this(service, title, body, thumbnail, videoUrl, 0)

    // The type selects which action this task performs with its stored values.
    override fun run() {
        when (type) {
            0 -> showVideoNotification()
            else -> {}
        }
    }

    private fun showVideoNotification() {
        val thisRef = receiver as VidFirebaseMessagingService
        val extras = second as String?
        val messageBody = extras ?: ""
        val localIntent = Intent(thisRef.applicationContext, MainActivity::class.java)
        localIntent.putExtra("isFromVideoNotify", true)
        localIntent.putExtra("videoTitle", first as String?)
        localIntent.putExtra("videoThumbnail", third as String?)
        localIntent.putExtra("videoUrl", fourth as String?)
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it,
        // instead of stacking another copy.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        
        // ONE_SHOT lets the pending intent fire only once; IMMUTABLE stops other apps from filling
        // in its intent.
        val pendingIntent = PendingIntent.getActivity(
            thisRef,
            0,
            localIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val collapsedView = RemoteViews(thisRef.packageName, R.layout.layout_notification)
        collapsedView.setTextViewText(R.id.heading_goc, first as String?)
        collapsedView.setTextViewText(R.id.desc_goc, messageBody)
        
        val channelId = thisRef.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(thisRef, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_ic_notification)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)
            setOnlyAlertOnce(true)
            setCustomContentView(collapsedView)
            // The same view serves as both collapsed and expanded content, so both show the
            // heading and the body.
            setCustomBigContentView(collapsedView)
            setAutoCancel(true)
        }
        
        val notificationManager = thisRef.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older devices skip channel creation and
        // ignore channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId, thisRef.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        
        // The shared atomic counter gives each notification its own id, so earlier notifications
        // stay; the same id is reused below to update this one.
        val notificationId = VidFirebaseMessagingService.NOTIF_ID.incrementAndGet()
        notificationManager.notify(notificationId, notificationBuilder.build())

        val thumbnailUrl = third as String?
        if (thumbnailUrl != null) {
            try {
                // The icon views become visible before the notification is built again, so the
                // reposted notification includes them.
                collapsedView.setViewVisibility(R.id.icon_goc, View.VISIBLE)
                collapsedView.setViewVisibility(R.id.background_view_goc, View.VISIBLE)
                // Picasso fetches the image asynchronously and, once it loads, sets it on icon_goc
                // and renotifies with the given id, replacing the first notification.
                Picasso.get()
                    .load(thumbnailUrl)
                    .into(collapsedView, R.id.icon_goc, notificationId, notificationBuilder.build())
            } catch (_: Exception) {
            }
        }
    }
}
