package video.downloader.fastdownloader.download.activities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.ViewModel

/** Screen moves that outlive one click: going on to the language screen after the premium offer. */
class ActivityActions : ViewModel() {
    fun launchLanguageActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LanguageActivity::class.java))
        activity.finish()
    }
}

object ToastUtil {
    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/** The activity behind this context, unwrapping context wrappers; null when there is none. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
