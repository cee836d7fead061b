package app.status

import android.content.SharedPreferences

/** The status saver's preferences ("VIDEO_DOWNLOADER_MEDIA_STATUS_SAVER"), opened by App at start. */
object StatusPrefs {
    @JvmStatic
    lateinit var sharedPreferences: SharedPreferences
}
