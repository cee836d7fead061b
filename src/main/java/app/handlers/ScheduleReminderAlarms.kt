/*
 * Schedules up to six one-shot reminder broadcasts to AlarmReceiver, each at a fixed offset from
 * the moment it is registered. Each reminder is guarded by its own settings flag, and the flag is
 * set before the alarm is registered. A reminder is therefore scheduled once, and later runs skip
 * it while the flag stays true. The same number serves as the PendingIntent request code and the
 * requestCodee extra, so each reminder has its own pending intent. The steps are spaced by 500 ms
 * delays, and the coroutine can be cancelled at any of them.
 */
package app.handlers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.broadcast.AlarmReceiver

suspend fun SplashActivity.scheduleReminderAlarms() {
    // Reminder for not-downloaded short video (2 hours)
    if (!getSettings().getBoolean("notDownloadShortVideo")) {
        // Because the flag is written first, the reminder is not attempted again on a later launch
        // even if scheduling below throws.
        getSettings().putBoolean("notDownloadShortVideo", true)
        Log.i("AlarmReceiverTag", "watchedShortButNotDownload: ")

        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 2)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with code 2.
        // FLAG_IMMUTABLE is required for pending intents from Android 12 on. RTC_WAKEUP with
        // setAndAllowWhileIdle fires at wall-clock time even in Doze, though not exactly; two
        // hours is 7,200,000 ms.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            2,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2),
            pendingIntent
        )
    }

    // delay suspends without blocking the thread. If the caller's scope is cancelled here, the
    // remaining reminders are not checked.
    delay(500L)
    if (!getSettings().getBoolean("notWatchShortVideo")) {
        getSettings().putBoolean("notWatchShortVideo", true)
        Log.i("AlarmReceiverTag", "openAppButNotWatchShort: ")

        // Code 3 fires one hour out, sooner than code 2's two hours, since each offset counts from
        // its own scheduling time.
        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 3)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            3,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1),
            pendingIntent
        )
    }

    delay(500L)
    if (!getSettings().getBoolean("notDownloadFromFacebook")) {
        getSettings().putBoolean("notDownloadFromFacebook", true)
        Log.i("AlarmReceiverTag", "openAppButNoDownloadFacebook: ")

        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 4)
        // Code 4 fires 8 hours out, 28,800,000 ms after now.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            4,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(8),
            pendingIntent
        )
    }

    delay(500L)
    if (!getSettings().getBoolean("notDownloadFromInstagram")) {
        getSettings().putBoolean("notDownloadFromInstagram", true)
        Log.i("AlarmReceiverTag", "openAppButNoDownloadInstagram: ")

        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 5)
        // Code 5 fires 12 hours out, 43,200,000 ms after now.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            5,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12),
            pendingIntent
        )
    }

    delay(500L)
    if (!getSettings().getBoolean("notDownloadFromTiktok")) {
        getSettings().putBoolean("notDownloadFromTiktok", true)
        Log.i("AlarmReceiverTag", "openAppButNoDownloadTiktok: ")

        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 6)
        // Code 6 fires 16 hours out, 57,600,000 ms after now.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            6,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(16),
            pendingIntent
        )
    }

    delay(500L)
    if (!getSettings().getBoolean("watchShortButNotSeenAgain")) {
        getSettings().putBoolean("watchShortButNotSeenAgain", true)
        Log.i("AlarmReceiverTag", "openAppButShortNotSeenAgain: ")

        val alarmIntent =
            Intent(this, AlarmReceiver::class.java).putExtra("requestCodee", 7)
        // Code 7 uses AlarmManager.INTERVAL_DAY, 86,400,000 ms, so it fires about one day after
        // scheduling.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            7,
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }
}
