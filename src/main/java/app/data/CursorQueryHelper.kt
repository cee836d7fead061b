package app.data

import android.app.Dialog
import android.os.CountDownTimer

/**
 * State of the IMDB page scrape (its time-out timer, whether a result or the time-out came
 * first, the page asked for) and the loading dialogs shown while an ad or a link loads.
 */
object CursorQueryHelper {
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var isReady = false
    @JvmField var isLoading = false
    @JvmField var timedOut = false
    @JvmField var finished = false
    @JvmField var requestUrl = ""
    @JvmField var dialog: Dialog? = null
    @JvmField var loadingDialog: Dialog? = null
}
