/*
 * Hands a freshly listed set of files to the list adapter, then shows the list if any files came
 * back or the empty-state view if none did.
 */
package app.vault

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class ListVisibilityUpdater(private val fragment: VaultFragment, private val files: java.util.ArrayList<File>) {

    suspend fun update() {
        // The list is submitted even when empty, so rows shown before are replaced.
        fragment.adapter.adapterOrHelper.submitList(files, null)
        if (files.isNotEmpty()) {
            (fragment.binding.state as LinearLayout).visibility = View.GONE
            (fragment.binding.session as RecyclerView).visibility = View.VISIBLE
        } else {
            (fragment.binding.state as LinearLayout).visibility = View.VISIBLE
            (fragment.binding.session as RecyclerView).visibility = View.GONE
        }
    }
}
