/*
 * Handles clicks on the history screen, where _cd 0 logs an event and finishes the activity. Any
 * other code builds and shows a confirmation dialog from dialog_layout_clear_history. The required
 * children are checked one by one and then wrapped in a MultiRoleHandler. Cancel gets a
 * DialogDismissListener built with code 22, and yes gets a ClickDispatcher built with the dialog,
 * the handler, this activity and code 18. If any child is absent, no dialog is shown and a
 * NullPointerException names the first missing ID.
 */
package app.handlers

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import app.adapters.MultiRoleHandler
import app.country.ui.ClickDispatcher
import app.download.ui.DialogDismissListener
import androidx.appcompat.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import androidx.viewbinding.ViewBindings
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HistoryActivity

class HistoryClickListener(private val context: HistoryActivity, val _cd: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (_cd) {
            0 -> {
                context.logEvent("History_activity_back")
                context.finish()
            }
            else -> {
                // With a null parent the root is inflated detached. The root must be a CardView,
                // because it is cast to one when the handler is built.
                val dialogView = context.getLayoutInflater().inflate(
                    R.layout.dialog_layout_clear_history, null as ViewGroup?, false
                )
                // Each required child view is looked up in turn; the id of the first missing one is reported
                var missingId = 2131362319
                // Three radio buttons are only checked for presence and are not kept; just their
                // RadioGroup goes to the handler. Example: if the yes button is absent, missingId
                // already equals R.id.yes, every later if is skipped and the throw reports that
                // ID.
                if (ViewBindings.findChildViewById<RadioButton>(dialogView, 2131362319) != null) {
                    missingId = R.id.cancel
                    val cancel: AppCompatButton? = ViewBindings.findChildViewById(dialogView, R.id.cancel)
                    if (cancel != null) {
                        missingId = R.id.yes
                        val yes: AppCompatButton? = ViewBindings.findChildViewById(dialogView, R.id.yes)
                        if (yes != null) {
                            missingId = R.id.firstCheckBox
                            val firstCheckBox: CheckBox? = ViewBindings.findChildViewById(dialogView, R.id.firstCheckBox)
                            if (firstCheckBox != null) {
                                missingId = R.id.secondCheckBox
                                val secondCheckBox: CheckBox? = ViewBindings.findChildViewById(dialogView, R.id.secondCheckBox)
                                if (secondCheckBox != null) {
                                    missingId = R.id.deleteGroupSelectRadioButton
                                    if (ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.deleteGroupSelectRadioButton) != null) {
                                        missingId = 2131363366
                                        if (ViewBindings.findChildViewById<RadioButton>(dialogView, 2131363366) != null) {
                                            missingId = 2131363826
                                            if (ViewBindings.findChildViewById<RadioButton>(dialogView, 2131363826) != null) {
                                                missingId = R.id.radioSelectOrDeleteOptions
                                                val radioSelectOrDeleteOptions: RadioGroup? = ViewBindings.findChildViewById(dialogView, R.id.radioSelectOrDeleteOptions)
                                                if (radioSelectOrDeleteOptions != null) {
                                                    // Only views confirmed non-null reach this point, so
                                                    // the handler and the listeners below get non-null
                                                    // references.
                                                    val binding = MultiRoleHandler(
                                                        dialogView as CardView, cancel, yes,
                                                        firstCheckBox, secondCheckBox, radioSelectOrDeleteOptions
                                                    )
                                                    val builder = AlertDialog.Builder(context)
                                                    val dialog = builder.create()

                                                    // A ColorDrawable of 0 is fully transparent, so the
                                                    // window adds no background of its own behind the
                                                    // CardView.
                                                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                                                    dialog.setView(dialogView)

                                                    // The delete-group option is preselected each time
                                                    // the dialog opens, so an earlier choice is never
                                                    // carried over.
                                                    radioSelectOrDeleteOptions.check(R.id.deleteGroupSelectRadioButton)

                                                    // Both listeners receive the same dialog object, so
                                                    // either button can act on it.
                                                    cancel.setOnClickListener(
                                                        DialogDismissListener(
                                                            dialog, 22
                                                        )
                                                    )

                                                    yes.setOnClickListener(
                                                       ClickDispatcher(
                                                           dialog,binding,context,18
                                                       )
                                                    )

                                                    dialog.show()
                                                    // Returning here means the throw below is reached
                                                    // only when a lookup failed.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric ID into its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(dialogView.resources.getResourceName(missingId))
                )
            }
        }
    }
}
