package app.config2

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import app.handlers.ScreenCallback
import video.downloader.fastdownloader.download.activities.SplashActivity

/**
 * Calls onConsentGatheringComplete whether or not formError is null. The cast throws if target is
 * not a SplashActivity.
 */
internal class ConsentDismissListener(private val onConsentGatheringCompleteListener: ScreenCallback) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        (onConsentGatheringCompleteListener.target as SplashActivity).onConsentGatheringComplete()
    }
}
