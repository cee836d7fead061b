/*
 * Records each owner passed to reportCrash while enabled. When SdkSettings also allows reporting,
 * it analyzes the throwable and saves a CrashShield report.
 */
package app.belvera

import sdk.SdkSettings
import state.SelectionState
import reports.FileTypeUtils
import errors.ErrorKind
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    /**
     * Weak keys mean tracking an owner does not keep it reachable.
     */
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    var enabled: Boolean = false

    fun reportCrash(owner: Any, throwable: Throwable) {
        if (!enabled) return
        trackedObjects.add(owner)
        if (SdkSettings.isReportingEnabled()) {
            SelectionState.analyze(throwable)
            FileTypeUtils.create(throwable, ErrorKind.CrashShield).save()
        }
    }

    fun isTracked(obj: Any): Boolean {
        return trackedObjects.contains(obj)
    }
}
