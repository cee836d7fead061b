package ads

import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Paid-event listener of a full-screen AdMob ad: kind 0 an interstitial, 1 an app-open ad. It logs the
 * revenue the ad reports.
 */
class AdPaidEventListener(val ad: Any, val kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val format = if (kind == 1) "app_open" else "interstitial"
        Log.i("admob_paid_event_log", "$format paid: ${adValue.valueMicros} ${adValue.currencyCode}")
    }
}
