/*
 * Dispatches clicks from the status screen's selection bar, its delete dialog and its source
 * popup, picking the behavior by the integer action given at construction. Action 2 builds the
 * delete confirmation dialog. It wires the confirm button to a listener with action 0 and the
 * cancel button to one with action 1, so deletion is started from that dialog. Actions 3 and 4
 * edit the shared selection list fragment.mediaFiles and refresh the adapter of
 * StatusSaveFragment.instance. Action 5 opens a popup whose items get WhatsAppMenuClickListener
 * instances, and any other value launches fragmentDelayedCleanupContinuation on GlobalScope.
 */
package statussaver.ui

import android.app.AlertDialog
import android.media.MediaScannerConnection
import android.os.Build
import app.status.StatusUtils
import status.StatusItem
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.ColorDrawable
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class ActionClickListener(
    val fragment: StartFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Action codes have no names, so a new one must be matched here and at every place that
        // constructs this listener with that number.
        when (action) {
            0 -> {
                val fragment = fragment
                if (fragment.mediaFiles.isNotEmpty()) {
                    // On API 30 and above, deletion goes through MediaStore: the paths are turned
                    // into content URIs by scanning, and MediaScanDeleteListener carries on from
                    // there.
                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            // The URI list and counter are reset before the first scan because
                            // MediaScanDeleteListener appends to the list and uses the counter as
                            // the index of the next file to scan; leftovers from an earlier run
                            // would skip files or resend old URIs.
                            fragment.videoListForDeletion = ArrayList()
                            fragment.counter = 0
                            val mediaPaths = arrayOf(fragment.mediaFiles[0].path)
                            // Only the first path is scanned here; each completed scan starts the
                            // next one, so the files are resolved one at a time in list order.
                            MediaScannerConnection.scanFile(
                                fragment.context, mediaPaths,
                                null,
                                MediaScanDeleteListener(fragment)
                            )
                        } catch (e: Exception) {
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.error),
                                0
                            )
                                .show()
                        }
                    } else {
                        // Below API 30, deletion runs in deleteFilesContinuation on the IO
                        // dispatcher instead of the scan chain.
                        CoroutineScope(Dispatchers.IO).launch { deleteFilesContinuation(fragment) }
                    }
                }
                // The dialog closes right after deletion starts, without waiting for the scans or
                // the coroutine, and also when the selection was empty; clearing the field makes
                // action 2 build a new dialog next time.
                val dialog = fragment.dialog
                dialog?.dismiss()
                fragment.dialog = null
            }

            // Cancel closes the dialog, drops the whole selection and puts both toolbars back into
            // their non-selection state.
            1 -> {
                val fragment = fragment
                val dialog = fragment.dialog
                dialog?.dismiss()
                fragment.dialog = null
                fragment.mediaFiles.clear()
                StatusSaveFragment.instance?.adapter?.notifyDataSetChanged()
                fragment.setToolbarVisibility(true)
                fragment.setSecondaryToolbarVisibility(false)
            }

            2 -> {
                val fragment = fragment
                val activity = fragment.activity
                if (activity != null) {
                    with(activity as StatusSaverActivity) { logEvent("btn_delete_status") }
                }
                // The layout is inflated with no parent, so each click of action 2 gets a fresh
                // view tree, which is then checked for the four views it must contain.
                val dialogView = fragment.layoutInflater.inflate(
                    R.layout.continue_delete_dialog_layout,
                    null,
                    false
                )
                // Id of the view being looked up, reported if it is missing
                var missingId = R.id.cancel
                // Each nested lookup first sets missingId to the view it looks for, so a null
                // result falls through to the throw below naming exactly that view; for example,
                // if cancel is found but delete_confirm is not, the message names delete_confirm.
                val cancelButton = ViewBindings.findChildViewById<Button>(dialogView, R.id.cancel)
                if (cancelButton != null) {
                    missingId = R.id.delete_confirm
                    val deleteConfirmButton = ViewBindings.findChildViewById<Button>(dialogView, R.id.delete_confirm)
                    if (deleteConfirmButton != null) {
                        missingId = R.id.dialog_title
                        val dialogTitle = ViewBindings.findChildViewById<TextView>(dialogView, R.id.dialog_title)
                        if (dialogTitle != null) {
                            missingId = R.id.dialog_content
                            if ((ViewBindings.findChildViewById<View>(dialogView, R.id.dialog_content) as TextView?) != null) {
                                val layout = dialogView as ConstraintLayout
                                // An existing dialog is reused and only gets the new view; actions
                                // 0 and 1 clear the field, so after either one a new
                                // non-cancelable dialog is built.
                                if (fragment.dialog == null) {
                                    fragment.dialog = AlertDialog.Builder(fragment.requireContext())
                                        .setCancelable(false)
                                        .create() as AlertDialog
                                }
                                fragment.dialog?.window?.let {
                                    it.setBackgroundDrawable(ColorDrawable(0))
                                }
                                (fragment.dialog as AlertDialog?)?.setView(layout)
                                fragment.dialog?.show()
                                // Fewer than two selected items, zero included, pick description7;
                                // two or more pick description6.
                                if (fragment.mediaFiles.size < 2) {
                                    dialogTitle.text = fragment.getString(R.string.description7)
                                } else {
                                    dialogTitle.text = fragment.getString(R.string.description6)
                                }
                                // Confirm runs action 0 and cancel runs action 1 on the same
                                // fragment, which is why both of those actions dismiss and clear
                                // fragment.dialog.
                                deleteConfirmButton.setOnClickListener(ActionClickListener(fragment, 0))
                                cancelButton.setOnClickListener(ActionClickListener(fragment, 1))
                                // This return is the only way past the throw and is reached only
                                // when all four views were found.
                                return
                            }
                        }
                    }
                }
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            3 -> {
                val fragment = fragment
                // Toggles between selecting all items and clearing the selection
                if (fragment.mediaFiles.isNotEmpty()) {
                    // The selection count is compared with the adapter's item count. When they
                    // differ, for example 2 of 5 selected, the selection becomes all 5 items and
                    // the title shows 5. When they match, everything is cleared and the toolbars
                    // revert. An empty selection does nothing.
                    val size = fragment.mediaFiles.size
                    val statusSave = StatusSaveFragment.instance ?: StatusSaveFragment()
                    if (size != statusSave.adapter!!.items.size) {
                        fragment.mediaFiles.clear()
                        fragment.mediaFiles.addAll(
                            (StatusSaveFragment.instance ?: StatusSaveFragment()).adapter!!.items as Collection<StatusItem>
                        )
                        (fragment.binding.subtitleText as android.widget.ImageView).setImageResource(R.drawable.check_mutli_round)
                        fragment.binding.titleText.text =
                            fragment.getString(R.string.description1, fragment.mediaFiles.size.toString())
                    } else {
                        fragment.mediaFiles.clear()
                        (fragment.binding.subtitleText as android.widget.ImageView).setImageResource(R.drawable.uncheck_multi_round)
                        fragment.setToolbarVisibility(true)
                        fragment.setSecondaryToolbarVisibility(false)
                    }
                    (StatusSaveFragment.instance ?: StatusSaveFragment()).adapter?.notifyDataSetChanged()
                }
            }

            // Clears the selection, resets the select-all icon, restores the primary toolbar and
            // refreshes the list, whatever the current selection holds.
            4 -> {
                val fragment = fragment
                fragment.mediaFiles.clear()
                (fragment.binding.subtitleText as android.widget.ImageView).setImageResource(R.drawable.uncheck_multi_round)
                fragment.setToolbarVisibility(true)
                fragment.setSecondaryToolbarVisibility(false)
                (StatusSaveFragment.instance ?: StatusSaveFragment()).adapter!!.notifyDataSetChanged()
            }

            5 -> {
                val fragment = fragment
                val popupMenu =
                    PopupMenu(
                        fragment.requireContext(),
                        view
                    )
                val menuInflater: MenuInflater = popupMenu.menuInflater
                menuInflater.inflate(R.menu.whatsapp_double, popupMenu.menu)
                popupMenu.show()
                val menuItem1: MenuItem = popupMenu.menu.findItem(R.id.item_whatsapp)
                val menuItem2: MenuItem = popupMenu.menu.findItem(R.id.item_whatsapp_business)
                // The checked item follows the "WhatsApp" preference, which defaults to true, so
                // with no stored value the first item is checked.
                if (StatusUtils.sharedPreferences.getBoolean("WhatsApp", true)) {
                    menuItem1.isChecked = true
                } else {
                    menuItem2.isChecked = true
                }
                // The first item gets option 0 and the second option 1; WhatsAppMenuClickListener
                // writes true or false to the same preference key.
                popupMenu.menu.findItem(R.id.item_whatsapp)
                    .setOnMenuItemClickListener(WhatsAppMenuClickListener(fragment, 0))
                popupMenu.menu.findItem(R.id.item_whatsapp_business)
                    .setOnMenuItemClickListener(WhatsAppMenuClickListener(fragment, 1))
            }

            else -> {
                // Every action code not matched above ends here.
                GlobalScope.launch { fragmentDelayedCleanupContinuation(fragment) }
            }
        }
    }
}
