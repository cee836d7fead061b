/*
 * Shows the empty-state view and hides the file list; the loader runs it on the main thread when
 * listing fails.
 */
package app.vault

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class EmptyStateUpdater(private val fragment: VaultFragment) {

    suspend fun run() {
        (fragment.binding.state as LinearLayout).visibility = View.VISIBLE
        (fragment.binding.session as RecyclerView).visibility = View.GONE
    }
}
