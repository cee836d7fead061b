package guard

import android.app.Application
import android.content.Context
import android.os.Build

/**
 * App.onCreate skips all of its setup in a restricted process: any process of the app other than its main one (a
 * secondary process gets its own WebView data directory and nothing else).
 */
object Guard {
    @JvmStatic
    fun isRestricted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val processName: String? = Application.getProcessName()
        return processName != null && processName != context.packageName
    }
}
