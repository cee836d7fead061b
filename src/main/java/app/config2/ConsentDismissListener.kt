/*
 * Connects the consent form's dismissal callback to the splash activity, which is told on each
 * dismissal that consent gathering has ended.
 */
package app.config2

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import video.downloader.fastdownloader.download.activities.SplashActivity

/**
 * Calls onConsentGatheringComplete whether or not formError is null.
 */
internal class ConsentDismissListener(private val activity: SplashActivity) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        activity.onConsentGatheringComplete()
    }
}
