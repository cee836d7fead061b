package app.config2

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Private constructor; consent info is read from the context given.
 */
class ConsentManager private constructor(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        // Volatile so a write is seen by other threads.
        @Volatile
        private var INSTANCE: ConsentManager? = null

    }


}
