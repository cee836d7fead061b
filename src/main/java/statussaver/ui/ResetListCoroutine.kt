/*
 * Refreshes the StatusSaveFragment adapter, using a new StatusSaveFragment when no instance is
 * set. It then empties the fragment's media files and shows the main toolbar in place of the
 * secondary one.
 */
package statussaver.ui

import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Coroutine that resets the file list.
 */
class ResetListCoroutine(private val fragment: StartFragment) {
    suspend fun invoke() {
        val fileListManager: StatusSaveFragment = StatusSaveFragment.instance ?: StatusSaveFragment()
        fileListManager.adapter?.notifyDataSetChanged()
        fragment.mediaFiles.clear()
        fragment.setToolbarVisibility(true)
        fragment.setSecondaryToolbarVisibility(false)
    }
}
