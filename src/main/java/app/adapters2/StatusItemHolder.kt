/*
 * Row holder for StatusAdapter that keeps the adapter and a binding whose root must be a CardView.
 * Its static showDeleteConfirm starts saving a status. If no file with the status name is in the
 * download directory and an activity is given, it shows an interstitial ad through AppUtils,
 * passing an ActivityAction and a SaveStatusAction that carries the status, adapter, holder,
 * activity and completion callback. If the file already exists, it dismisses the loading dialog
 * and shows an "already saved" toast.
 */
package app.adapters2

import actions.ActivityAction
import app.adapters.DefaultBrowserDialogBinding
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.status.StatusUtils
import status.StatusItem
import app.compare.AppUtils
import java.io.File
import video.downloader.fastdownloader.download.R

class StatusItemHolder(
    val adapter: StatusAdapter,
    val binding: DefaultBrowserDialogBinding
) : RecyclerView.ViewHolder(binding.root as CardView) {

    companion object {
        @JvmStatic
        fun showDeleteConfirm(
            self: StatusItemHolder,
            requireActivity1: FragmentActivity?,
            status: StatusItem,
            function: () -> Unit
        ) {
            val file = File(StringBuilder().append(StatusUtils.downloadDir).append(status.name).toString())

            if (!file.exists()) {
                // With a null activity nothing happens at all, and the loading dialog is not
                // dismissed here.
                if (requireActivity1 != null) {
                    AppUtils.showInterstitialAd(
                        requireActivity1,
                        requireActivity1.resources.getString(R.string.Inner_Interstitial),
                        "inner",
                        ActivityAction(requireActivity1, 1),
                        SaveStatusAction(status, self.adapter, self, requireActivity1, function),
                        true
                    )
                }
            }else{
                // Dismissed here because the dialog cannot be cancelled by the user.
                self.adapter.loadingDialog.dismiss()
                Toast.makeText(self.adapter.fragment.requireContext(), self.adapter.fragment.getString(R.string.st_already_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
