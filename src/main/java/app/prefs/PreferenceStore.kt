/*
 * Wraps one private preferences file with typed getters and setters. A single editor is created
 * with the store and shared by every put, and each put calls apply, so writes are queued
 * asynchronously.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = prefs.edit()

    @Suppress("unused")
    val downloadPath: Int
        get() = prefs.getInt("downloadPath", -1)
    /**
     * A missing key gives an empty string here and false from getBoolean, so callers cannot tell
     * absent from stored defaults.
     */
    fun getString(key: String): String? {
        return prefs.getString(key, "")
    }
    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Takes the value before the key, unlike the other setters.
     */
    fun putInt(value: Int, key: String) {
        editor.putInt(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getBooleanOrDefault(key: String, fallback: Boolean): Boolean {
        return prefs.getBoolean(key, fallback)
    }
}
