/*
 * Turns an alarm broadcast that carries an integer request code into a re-engagement notification.
 * onReceive reads the code and gets a title, text and route name from getNotificationContent. Only
 * when a route exists does it set up preferences and analytics, then call showNotification.
 * showNotification maps the route to an explicit activity intent with a notificationType extra,
 * logs two analytics events, builds the notification on one shared channel and posts it if
 * notifications are allowed. Exceptions in these methods are caught, so they do not propagate out
 * of the receiver.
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
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import app.prefs.PreferenceStore
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

/**
 * Both fields are assigned per broadcast in onReceive, and showNotification and logAnalyticsEvent
 * rely on them being set before they run.
 */
class AlarmReceiver : BroadcastReceiver() {

    /**
     * Nullable so that the MainActivityHotNotSeenAgain branch can fall back to raw
     * SharedPreferences when this is unset.
     */
    var preferences: PreferenceStore? = null
    /**
     * lateinit: reading it before onReceive assigns it throws, which logAnalyticsEvent catches, so
     * no event is logged in that case.
     */
    lateinit var myFirebaseAnalytics: FirebaseAnalytics

    companion object {
        // Returns (title, text, target activity) for the given request code
        fun getNotificationContent(id: Int): Triple<String, String, String>? {
            // Codes 1 to 7 are the only ones with content, and every route name returned here has
            // a matching branch in showNotification, so a non-null result always gets a tap
            // intent.
            return when (id) {
                1 -> {
                    Triple(
                        "Forgot to Download video?",
                        "It looks like you left without downloading. Open Video downloader app\u2014download videos in just a tap! \ud83d\ude80",
                        "MainActivityNotDownload"
                    )
                }

                2 -> {
                    Triple(
                        "Enjoyed that short? Make it yours!",
                        "Don't miss out\u2014download your favorite shorts now and watch them without Wi-Fi!",
                        "MainActivityHotNotDownload"
                    )
                }

                3 -> {
                    Triple(
                        "Don\u2019t miss out on exciting shorts!",
                        "Tap to discover a world of fun, trending, and inspiring shorts waiting for you",
                        "MainActivityHotNotWatch"
                    )
                }

                4 -> {
                    Triple(
                        "Want to download from Facebook?",
                        "Tap here for a quick guide to save Facebook videos in seconds.",
                        "FacebookActivity"
                    )
                }

                5 -> {
                    Triple(
                        "Did't download videos from Instagram?",
                        "Tap here to see how you can download videos from Instagram with ease.",
                        "InstagramActivity"
                    )
                }

                6 -> {
                    Triple(
                        "Love TikTok videos?",
                        "Tap to learn and download TikTok videos in seconds.",
                        "TiktokActivity"
                    )
                }

                7 -> {
                    // Code 7 picks one of three wordings at random, e.g. random = 2 gives the
                    // keep-it-forever text; all three open the same route.
                    val random = (1..3).random()

                    when (random) {
                        1 -> {
                            Triple(
                                "Loved that short? Take it with you!",
                                "Download your top shorts today and enjoy them anytime, anywhere, no Wi-Fi needed!",
                                "MainActivityHotNotSeenAgain"
                            )
                        }

                        2 -> {
                            Triple(
                                "Can\u2019t get enough of that short? Keep it forever!",
                                "Download your favorites now for offline viewing\u2014perfect for when you\u2019re on the go!",
                                "MainActivityHotNotSeenAgain"
                            )
                        }

                        else -> {
                            Triple(
                                "Short but sweet\u2014download yours now!",
                                "Save your favorite shorts for offline viewing and enjoy them wherever you are!",
                                "MainActivityHotNotSeenAgain"
                            )
                        }
                    }
                }

                else -> {
                    // Any other code yields null, including the default 0 when the extra is
                    // missing, and onReceive then posts nothing.
                    null
                }
            }
        }
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Exceptions here are swallowed without logging, while showNotification logs its own
        // exception message.
        try {
            Log.i("AlarmReceiverTag", "receiver ran " + intent.getIntExtra("requestCodee", 0))

            // The extra key is spelled requestCodee, and whatever schedules the alarm must use
            // that exact key, or the code reads as 0 and no notification appears.
            val requestCode = intent.getIntExtra("requestCodee", 0)

            val notificationContent: Triple<String, String, String>? = getNotificationContent(requestCode)

            if (notificationContent != null) {
                // Preferences and analytics are created only when a notification will be shown, so
                // unknown codes do no extra work.
                preferences = PreferenceStore(context)
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

                showNotification(
                    context,
                    notificationContent.first,
                    notificationContent.second,
                    notificationContent.third,
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the route name to its target, logs analytics and posts the notification. It can be
     * called on its own, but myFirebaseAnalytics must already be set, or the analytics calls are
     * skipped.
     */
    fun showNotification(
        context: Context,
        title: String,
        text: String,
        activityName: String,
    ) {
        try {
            Log.i("AlarmReceiverTag", "makeNotification: $title --- $activityName")

            // Stays null only if activityName matches no branch, which would give a notification
            // that does nothing when tapped.
            var contentIntent: PendingIntent? = null

            when (activityName) {
                "MainActivityNotDownload" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_not_any_download")

                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("notificationType", "notDownload")
                        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of
                        // its task instead of stacking a new copy, so in that case the extra
                        // arrives through onNewIntent.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    // Request codes differ among the MainActivity routes (0, 2, 3, 7) because
                    // PendingIntent matching ignores extras, and with a shared code a later
                    // notification could get the earlier notificationType. Facebook, Instagram and
                    // TikTok can share 0 because their target classes differ. ONE_SHOT lets each
                    // intent fire only once.
                    contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "MainActivityHotNotDownload" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_short_not_download")

                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("notificationType", "hotNotDownload")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        2,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "MainActivityHotNotWatch" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_short_not_watch")

                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("notificationType", "hotNotWatch")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        3,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "FacebookActivity" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_facebook_download")

                    val intent = Intent(context, FacebookActivity::class.java).apply {
                        putExtra("notificationType", "goToFacebook")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "InstagramActivity" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_instagram_download")

                    val intent = Intent(context, InstagramActivity::class.java).apply {
                        putExtra("notificationType", "goToInstagram")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "TiktokActivity" -> {
                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_tiktok_download")

                    val intent = Intent(context, TiktokActivity::class.java).apply {
                        putExtra("notificationType", "goToTiktok")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }

                "MainActivityHotNotSeenAgain" -> {
                    // Before posting, clears the watchShortButNotSeenAgain flag: through
                    // PreferenceStore when onReceive set it, otherwise directly in the
                    // DownloaderSharedPref file.
                    preferences?.apply {
                        putBoolean("watchShortButNotSeenAgain", false)
                    } ?: run {
                        context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
                            .edit().putBoolean("watchShortButNotSeenAgain", false).apply()
                    }

                    logAnalyticsEvent("crm_notification_received")
                    logAnalyticsEvent("notification_short_24_hours")

                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("notificationType", "hotNotSeenAgain")
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }

                    contentIntent = PendingIntent.getActivity(
                        context,
                        7,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                    )
                }
            }

            // The channel id must match the channel created below on Android O and later; older
            // versions ignore it.
            val bookmarkBroadCast =
                NotificationCompat.Builder(context, "VideoDownloaderUserEngagementId")
                    .setSmallIcon(R.drawable.ic_notification_lc)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setColor(
                        ContextCompat.getColor(context, R.color.notification_icon)
                    )
                    .setAutoCancel(true)

            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O on. Creating an id that already exists does not
            // reset its importance or the user's settings, so this can run on every broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "VideoDownloaderUserEngagementId",
                    "Video Downloader",
                    NotificationManager.IMPORTANCE_MAX
                )

                notificationChannel.description = "General notifications"
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val notificationManagerCompat = NotificationManagerCompat.from(context)

            // From Android 13 (TIRAMISU), posting needs the POST_NOTIFICATIONS runtime permission.
            // Without it the notification is silently skipped, although the two analytics events
            // above were already logged.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // A random id in 1000..2343 keeps successive notifications from replacing each
                // other unless two draws collide, since notify with an existing id updates that
                // notification.
                val random = (1000..2343).random()
                notificationManagerCompat.notify(
                    random,
                    bookmarkBroadCast.build()
                )
            }
        } catch (ex: Exception) {
            // This catch covers building, channel and posting failures, so a failed notification
            // only leaves a log line.
            Log.i("AlarmReceiverTag", "makeNotification exception: " + ex.message)
        }
    }

    /**
     * Logs an event whose bundle holds one parameter named after the event with the same value,
     * e.g. crm_notification_received maps to crm_notification_received. Failures are ignored,
     * including an unset myFirebaseAnalytics.
     */
    fun logAnalyticsEvent(name: String) {
        try {
            val bundle = Bundle()
            bundle.putString(name, name)
            myFirebaseAnalytics.logEvent(name, bundle)
        } catch (e: Exception) {
        }
    }

}
