package app.handlers

import android.content.Context
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.MainActivity

internal class MainActivityInitTask(private val activity: MainActivity) {
    suspend fun run() {
        try {
            val context: Context? = activity
            // A null context ends the task before any connect attempt.
            if (context == null) {
                throw IllegalArgumentException("the provided context must not be null!")
            }
            W0.t_2.b = context.applicationContext
            // Any exception here, cancellation included, returns without connecting.
            delay(100)
        } catch (exception: Exception) {
            return
        }

        try {
            // Connects only when not already connected. Connect errors are ignored.
            if (!(u7.f_2.a.c as u7.m_2).isConnected()) {
                u7.f_2.a.t(W0.t_2.b)
            }
        } catch (innerException: Exception) {
            // ignore
        }
    }
}
