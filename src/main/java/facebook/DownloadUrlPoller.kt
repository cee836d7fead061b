/*
 * Polls a remote task by id until it yields a download URL, fails, or runs out of time, and
 * reports the outcome to pendingListener on the main thread. startPolling resets the flags,
 * restarts a 30-second timer whose only effect is to stop retries, and launches pollDownloadUrl on
 * the IO dispatcher. Each pass waits one second, then recurses while the state is neither
 * completed nor failed. isStopped, or a false isActive, silences every callback.
 */
package facebook

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.api.downloadURL.ApiServiceDownloadURL
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL

object DownloadUrlPoller {

    lateinit var pendingListener: DownloadUrlListener
    val foundListener: DownloadUrlListener get() = pendingListener
    var isStopped = false
    var isActive = true
    var timeoutTimer: CountDownTimer? = null
    var isRetryDisabled = false
    val apiService: ApiServiceDownloadURL by lazy {
        video.downloader.fastdownloader.download.api.ApiClient.retrofit(SiteHosts.saveTheVideo)
            .create(ApiServiceDownloadURL::class.java)
    }

    fun startPolling(url: String) {
        isStopped = false
        isActive = true
        isRetryDisabled = false
        timeoutTimer?.cancel()
        timeoutTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                isRetryDisabled = true
            }
        }.start()

        CoroutineScope(Dispatchers.IO).launch {
            pollDownloadUrl(url)
        }
    }

    // Polls the task once per second until it completes, fails, or the timeout disables retries.
    suspend fun pollDownloadUrl(id: String) {
        delay(1000L)

        // Any exception from the request ends polling at once with a failure callback instead of a
        // retry.
        val response: ActualDownloadURL = try {
            apiService.actualDownloadURL(SiteHosts.saveTheVideo + "tasks/" + id)
        } catch (e: Exception) {
            notifyDownloadUrlFailed()
            return
        }

        if (response.state.equals("completed", ignoreCase = true)) {
            withContext(Dispatchers.Main) {
                if (isStopped) return@withContext
                val url = response
                if (isActive) {
                    pendingListener.onDownloadUrl(url)
                }
            }
        } else if (response.state.equals("failed", ignoreCase = true)) {
            notifyDownloadUrlFailed()
        } else {
            // Once the 30 s timer finishes, the next pending state reports failure; since each
            // pass takes at least 1 s, there are at most about 30 passes.
            if (isRetryDisabled) {
                notifyDownloadUrlFailed()
            } else {
                pollDownloadUrl(id)
            }
        }
    }

    suspend fun notifyDownloadUrlFailed() {
        withContext(Dispatchers.Main) {
            if (isStopped) return@withContext
            if (isActive) {
                pendingListener.onDownloadUrlError()
            }
        }
    }
}
