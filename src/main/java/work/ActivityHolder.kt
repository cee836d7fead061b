package work

import android.content.Context

/** The application context, which App sets first thing at start-up. */
object ActivityHolder {
    @JvmField
    var context: Context? = null
}
