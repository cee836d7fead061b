package app.config2

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Consent info is read from the context given. The splash keeps one instance in [instance],
 * created under [lock].
 */
class ConsentManager(context: Context) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        // Volatile so a write is seen by other threads.
        @Volatile
        @JvmField
        var instance: ConsentManager? = null

        @JvmField
        val lock = Any()
    }


}
