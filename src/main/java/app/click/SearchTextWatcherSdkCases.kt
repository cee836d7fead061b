// Moved aside from app/click/SearchTextWatcher (unchanged lines, not compiled): modes 5 and 6 of this R8-merged
// text watcher, library internals the app never creates (a view library's after-change listener list, and material's
// TextInputLayout watcher: label state, counter and placeholder updates).
package app.click

            5 -> {
                // Mode 5 passes the finished text to every registered listener in list order.
                for (onChanged in (target as TextWatcherHolder).afterChangeListeners) {
                    onChanged(s)
                }
            }

            // Here target must be a TextInputLayout, which as a View is also a KeyEvent.Callback.
            6  -> {
                (target as TextInputLayout).t(!target.z0, false)
                if (target.m) target.n(s)
                if (target.u) target.u(s)
            }

import com.google.android.material.textfield.TextInputLayout
import widgets.TextWatcherHolder
