package startup

import android.content.Context
import com.liulishuo.filedownloader.FileDownloader

/** The setup App runs once WorkManager is ready: the download engine's process-wide init. */
object CommonInit {
    @JvmStatic
    fun init(context: Context) {
        FileDownloader.setup(context)
    }
}
