/*
 * Handles the feedback screen's clicks, with the branch chosen by the fixed _cd code rather than
 * by the clicked view. Code 0 handles going back, either by opening MainActivity or by finishing
 * the activity. Code 5 builds a plain-text report and hands it to an email app through a mailto
 * chooser; the report holds device details, the labels of the ticked issue boxes, the typed text
 * and a timestamp. Every other code re-checks the input and greys out or enables the send button.
 * All branches read and write the same views through the FeedbackActivity's binding: nine issue
 * checkboxes, the feedback EditText and the send button.
 */
package app.handlers

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * context is the FeedbackActivity whose binding, intent, logEvent and startActivity are used. _cd
 * is set once here and picks the onClick branch, so views that need different behaviour need
 * separate instances.
 */
class FeedbackClickListener(
    private val context: FeedbackActivity, val _cd: Int
) : View.OnClickListener {
    /**
     * The clicked view argument is never read; every effect depends only on _cd and the current
     * state of the activity's views.
     */
    override fun onClick(view: View) {
        when (_cd) {
            0 -> {
                // The analytics event is logged before either navigation choice, so it fires on
                // every back click.
                context.logEvent("feedback_activity_back")
                // A missing extra counts as false, so ordinary launches simply finish. Only a
                // launch that put from_long_clk_menu_bug=true opens MainActivity with
                // isFromSetting=false, and that branch does not call finish().
                if (context.intent.getBooleanExtra("from_long_clk_menu_bug", false)) {
                    context.startActivity(Intent(context, MainActivity::class.java)
                        .putExtra("isFromSetting", false))
                } else {
                    context.finish()
                }
            }
            1 -> {
                // The button is greyed and made non-clickable only when all nine boxes are
                // unticked and the text is empty; since length can't be negative, <= 0 means
                // exactly 0. Example: ticking just the fourth box makes its negated term false, so
                // the whole && chain is false and the else branch turns the button black and
                // clickable. The state is assigned outright, not toggled, so repeated clicks
                // always match the current input.
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 2 runs the same refresh as code 1, so its result depends only on the boxes and
            // text, not on which box was clicked.
            2 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 3 also re-evaluates all nine boxes plus the text field, not just one box.
            3 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 4 repeats the same enable or grey-out refresh.
            4 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            5 -> {
                // The send branch re-tests the empty condition itself instead of trusting the
                // button's clickable flag. With nothing ticked and no text it exits at once.
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    // Nothing is built or sent, and the button's colour and clickability are left
                    // as they are.
                    return
                }
                val c: Calendar = Calendar.getInstance()
                // The pattern gives a two-digit day, the full month name in the default locale, a
                // four-digit year and a 24-hour time with seconds. The timestamp is taken before
                // the body is built, and it goes at the very end.
                val df = SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss")
                val datetime: String = df.format(c.time)
                // The report opens with a header and the Build device, model, brand and
                // manufacturer values, followed by the heading under which the ticked issues are
                // listed.
                var FinalStev =
                    "Device Info:" + "\n" + "\n" + "Device:" + Build.DEVICE + "\n" + "Model:" + Build.MODEL + "\n" + "brand:" + Build.BRAND + "\n" + "manufacturer :" + Build.MANUFACTURER + "\n\nissues marked by User:" + "\n"
                // Each ticked box adds a newline, a dash and its label, always in first-to-ninth
                // order whatever order they were ticked in. Example: with only the second and
                // fifth ticked, the list becomes "\n-<second label>\n-<fifth label>". With no
                // boxes ticked, the heading stands with nothing under it.
                if ((context.binding.firstIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.firstIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.secondIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.secondIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.thirdIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.thirdIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.fourthIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.fourthIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.fifthIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.fifthIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.sixthIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.sixthIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.seventhIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.seventhIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.eighthIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.eighthIssueBox as CheckBox).text.toString()
                }
                if ((context.binding.ninthIssueBox as CheckBox).isChecked) {
                    FinalStev = FinalStev + "\n" + "-" + (context.binding.ninthIssueBox as CheckBox).text.toString()
                }
                // The typed text gets its own heading, after a blank line, only when it is
                // non-empty. A report with only typed text therefore has an empty issue list
                // followed by this section.
                if ((context.binding.feedbackText as EditText).text.length > 0) {
                    FinalStev =
                        FinalStev + "\n" + "\n" + "User written feedback:" + "\n" + "\n" + (context.binding.feedbackText as EditText).text.toString()
                }
                // The timestamp follows a blank line and a single leading space.
                FinalStev = "$FinalStev\n\n $datetime"
                // The subject and the body pass through Uri.encode, so newlines, spaces, '&' and
                // '?' in the labels or the user's text can't break the mailto query string.
                val uriText =
                    ("mailto:" + "feedback" + "@mail.example" + "?subject=" + Uri.encode("All Video Downloader Feedback") + "&body=" + Uri.encode(
                        FinalStev
                    ))
                val uri: Uri = Uri.parse(uriText)
                // ACTION_SENDTO with mailto data lets only apps that handle that scheme resolve
                // the intent. The chooser lets the user pick among them.
                val sendIntent = Intent(Intent.ACTION_SENDTO)
                sendIntent.data = uri
                // Any exception from starting the chooser is caught here and not rethrown, so a
                // failed send leaves the user on the feedback screen with no message.
                try {
                    context.startActivity(
                        Intent.createChooser(
                            sendIntent, "Send email"
                        )
                    )
                } catch (e: Exception) {
                    // Only the exception's string form is logged, at info level under the tag
                    // "info".
                    Log.i("info", e.toString())
                }
            }
            // Code 6 gives the same send-button refresh as codes 1 to 4.
            6 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 7 follows the same enable rule.
            7 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 8 follows the same enable rule.
            8 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            // Code 9 follows the same enable rule.
            9 -> {
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
            else -> {
                // Any code not matched above, negative values included, lands here and gets the
                // same button refresh as codes 1 to 4 and 6 to 9.
                if (!(context.binding.firstIssueBox as CheckBox).isChecked && !(context.binding.secondIssueBox as CheckBox).isChecked && !(context.binding.thirdIssueBox as CheckBox).isChecked && !(context.binding.fourthIssueBox as CheckBox).isChecked && !(context.binding.fifthIssueBox as CheckBox).isChecked && !(context.binding.sixthIssueBox as CheckBox).isChecked && !(context.binding.seventhIssueBox as CheckBox).isChecked && !(context.binding.eighthIssueBox as CheckBox).isChecked && !(context.binding.ninthIssueBox as CheckBox).isChecked && (context.binding.feedbackText as EditText).text.length <= 0) {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.gray_color
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = false
                } else {
                    (context.binding.sendButton as Button).backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    (context.binding.sendButton as Button).isClickable = true
                }
            }
        }
    }

}
