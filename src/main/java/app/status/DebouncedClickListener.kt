package app.status

import android.os.SystemClock
import android.view.View
import app.config2.AppConfig

/**
 * A View.OnClickListener wrapper that prevents multiple rapid clicks
 * by enforcing a minimum interval between valid clicks.
 *
 * @property mode 0 shares [StatusUtils.lastClickTime], any other value shares [AppConfig.lastClickTime]
 * @property intervalMillis minimum time between valid clicks in milliseconds
 * @property action the actual click handler to run
 */
class DebouncedClickListener private constructor(
    private val mode: Int,
    private val intervalMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {

    /**
     * Uses a 300 ms gap, timed against the click time shared in StatusUtils.
     */
    constructor(action: () -> Unit) : this(0, 300L, action)

    /**
     * Custom gap, timed against AppConfig.lastClickTime instead.
     */
    constructor(intervalMillis: Long, action: () -> Unit) : this(1, intervalMillis, action)

    override fun onClick(view: View) {
        when (mode) {
            // All listeners of one mode share one timestamp, so any click blocks the others for
            // the interval.
            0 -> if (SystemClock.elapsedRealtime() - StatusUtils.lastClickTime >= intervalMillis) {
                action()
                // Stamped after action, so a slow action delays the next allowed click; if action
                // throws, no stamp is taken.
                StatusUtils.lastClickTime = SystemClock.elapsedRealtime()
            }
            else -> if (SystemClock.elapsedRealtime() - AppConfig.lastClickTime >= intervalMillis) {
                action()
                AppConfig.lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
