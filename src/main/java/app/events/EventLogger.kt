package app.events

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app-events logger the purchase result writes to, made with a context and an optional
 * application id (null: the app's own). Each event goes, with its parameters, to the app's
 * Firebase Analytics, where BaseActivity.logEvent sends the screens' events.
 */
class EventLogger(context: Context, val applicationId: String?) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(parameters: Bundle?, eventName: String) = analytics.logEvent(eventName, parameters)
}
