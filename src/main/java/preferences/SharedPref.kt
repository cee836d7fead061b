package preferences

import android.content.Context
import android.content.SharedPreferences

/** The player's saved settings (the repeat mode), in the app's "DownloaderSharedPref" file. */
class SharedPref(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }
}
