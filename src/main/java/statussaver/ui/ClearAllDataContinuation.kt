/*
 * After items are removed from the saved statuses, notifies the image, video and audio adapters to
 * redraw and removes the selected media from the saved list's adapter and item list. It then
 * empties the selection and restores the toolbars. Each fragment comes from its static instance,
 * or from a newly constructed one when none is held.
 */
package statussaver.ui

import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

suspend fun clearAllDataContinuation(fragment: StartFragment) {
        val imageFragment = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
        imageFragment.statusAdapter?.notifyDataSetChanged()

        val videoFragment = VideoStatusFragment.instance ?: VideoStatusFragment()
        videoFragment.adapter?.notifyDataSetChanged()

        val audioFragment = AudioStatusFragment.instance ?: AudioStatusFragment()
        audioFragment.statusAdapter?.notifyDataSetChanged()

        val saveFragment = StatusSaveFragment.instance ?: StatusSaveFragment()
        saveFragment.adapter?.removeItems(fragment.mediaFiles)

        val saveFragment1 = StatusSaveFragment.instance ?: StatusSaveFragment()
        saveFragment1.items.removeAll(fragment.mediaFiles.toSet())

        (StatusSaveFragment.instance ?: StatusSaveFragment()).updateEmptyState()
        // The selection is cleared only after removeItems and removeAll have read it; clearing it
        // earlier would leave nothing to remove.
        fragment.mediaFiles.clear()

        // Shows the main toolbar again and hides the secondary toolbar.
        fragment.setToolbarVisibility(true)
        fragment.setSecondaryToolbarVisibility(false)
    }
