/*
 * Keeps process-wide records of deprecated app events and of deprecated parameters per event,
 * filled from the JSON event config in the app settings, and strips deprecated events from
 * outgoing batches. loadDeprecatedEvents fills the name set that filterDeprecatedEvents later
 * checks. Filtering removes matching events in place, and only while deprecationEnabled is true.
 * Both methods do nothing once CrashReporter tracks this object, and they report other Throwables
 * to it.
 */
package app.events

import appevents.AppEvent
import appsettings.JsonUtils
import appsettings.SettingsManager
import app.belvera.CrashReporter
import org.json.JSONObject
import sdk.FacebookSdk

object DeprecatedEventFilter {

    @JvmField
    var deprecationEnabled = false

    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEventParams>()

    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashReporter.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            if (!deprecationEnabled) return
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    // Removing through the iterator changes the caller's list without a
                    // ConcurrentModificationException.
                    iterator.remove()
                }
            }
        } catch (th: Throwable) {
            CrashReporter.reportCrash(DeprecatedEventFilter::class.java, th)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashReporter.isTracked(this)) {
            return
        }
        try {
            // Nothing changes when no settings can be fetched.
            val settings = SettingsManager.fetchSettings(FacebookSdk.appId(), false) ?: return
            settings.eventConfigJson?.let { jsonString ->
                if (jsonString.length > 0) {
                    val json = JSONObject(jsonString)
                    // Only the parameter records are cleared before reloading, so names added to
                    // deprecatedEventNames on earlier loads remain.
                    deprecatedEvents.clear()
                    val iter = json.keys()
                    while (iter.hasNext()) {
                        val key = iter.next()
                        val `object` = json.getJSONObject(key)
                        if (`object` != null) {
                            // Example:
                            // {"old_buy":{"is_deprecated_event":true},"cart":{"deprecated_param":["coupon"]}}
                            // adds old_buy to the name set and a cart record with ["coupon"]. An
                            // entry with neither field gets an empty parameter list.
                            if (`object`.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(key)
                            } else {
                                val jsonArray = `object`.optJSONArray("deprecated_param")
                                val params = ArrayList<String>()
                                val result = DeprecatedEventParams()
                                result.eventName = key
                                result.deprecateParams = params
                                if (jsonArray != null) {
                                    val fromJSON = JsonUtils.toStringList(jsonArray)
                                    result.deprecateParams = fromJSON
                                }
                                deprecatedEvents.add(result)
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        } catch (th: Throwable) {
            CrashReporter.reportCrash(this, th)
        }
    }
}
