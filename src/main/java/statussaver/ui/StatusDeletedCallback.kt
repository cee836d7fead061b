/*
 * Runs when a status download finishes: it hides the given dialog, notifies the image, video and
 * audio status adapters so their lists redraw, and shows a short toast. Every mode branch does the
 * same work, so the mode passed by PermissionResultCallback does not change the outcome.
 */
package statussaver.ui

import android.app.Dialog
import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

public class StatusDeletedCallback(private val dialog: Dialog, private val fragment: ViewFragment, private val mode: Int) : () -> Unit {
    override fun invoke(){
        if (mode == 0) {
            // hide keeps the Dialog instance rather than dismissing it, so a later download can
            // show the same dialog again.
            dialog.hide()
            // Without a live instance, a freshly constructed fragment stands in, and the safe call
            // skips the notify when its adapter is null; the audio fragment follows the same
            // pattern.
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            val instance2 = AudioStatusFragment.instance ?: AudioStatusFragment()
            instance2.statusAdapter?.notifyDataSetChanged()
            // Duration 0 is Toast.LENGTH_SHORT, and requireContext throws IllegalStateException if
            // the fragment has detached by the time this callback runs.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.video_downloaded),
                0
            ).show()
        }else if (mode == 1) {
            dialog.hide()
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            val instance2 = AudioStatusFragment.instance ?: AudioStatusFragment()
            instance2.statusAdapter?.notifyDataSetChanged()
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.video_downloaded),
                0
            ).show()
        }else{
            dialog.hide()
            val currentInstance = ImageStatusFragment.currentInstance ?: ImageStatusFragment()
            currentInstance.statusAdapter?.notifyDataSetChanged()
            val instance = VideoStatusFragment.instance ?: VideoStatusFragment()
            instance.adapter?.notifyDataSetChanged()
            val instance2 = AudioStatusFragment.instance ?: AudioStatusFragment()
            instance2.statusAdapter?.notifyDataSetChanged()
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.video_downloaded),
                0
            ).show()
        }
    }
}
