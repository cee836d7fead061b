/*
 * Lists the vault folder off the main thread, then switches to the main thread to show the files,
 * or the empty state if anything throws along the way.
 */
package app.vault

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileListLoader(private val fragment: VaultFragment) {

    suspend fun run() {
        try {
            val videoFiles = VaultFragment.listVideoFiles(fragment)
            withContext(Dispatchers.Main) {
                ListVisibilityUpdater(fragment, videoFiles).update()
            }
        } catch (th: Throwable) {
            withContext(Dispatchers.Main) {
                EmptyStateUpdater(fragment).run()
            }
        }
    }
}
