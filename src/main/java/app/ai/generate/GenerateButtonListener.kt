/*
 * Starts a caption or hashtag request from the generate screen. Each listener is built with
 * hashtagMode, which picks the prompt wording, and with actionId, where 0 means regenerate and any
 * other value means the first generate. Both paths read the subject from emailInput and the tone
 * from either the selected tab or nameInput. They then swap the visible panels for a shimmer
 * placeholder and run a request task on Dispatchers.IO inside the activity's lifecycleScope, so
 * the work is tied to the activity's lifecycle.
 */
package app.ai.generate

import kotlinx.coroutines.Dispatchers
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.compare.AppUtils
import app.config2.AppConfig
import kotlinx.coroutines.launch
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

class GenerateButtonListener(
    private val activity: GenerateAiActivity,
    private val hashtagMode: Boolean,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The tone stays empty unless one is found, and an empty tone stops the click before any
        // panel changes or request is made.
        var tone: String = ""
        when (actionId) {
            0 -> {
                activity.logEvent("generate_activity_regenerate")
                // The regenerate path neither checks connectivity nor flags an empty subject, so
                // with no text in emailInput the click does nothing.
                if ((activity.binding.emailInput as EditText).text.length > 0) {
                    // When needsReset is true the tone comes from the current tab's text.
                    // Otherwise the typed tone in nameInput is required, and an empty nameInput
                    // gets a "Write tone" error.
                    if (true == activity.needsReset) {
                        tone = "" + activity.currentTab.text
                    } else {
                        if ((activity.binding.nameInput as EditText).text.length > 0) {
                            tone = "" + (activity.binding.nameInput as EditText).text
                        } else {
                            (activity.binding.nameInput as EditText).error = "Write tone"
                        }
                    }
                    if (tone.length > 0) {
                        // Hides form, where the previous result is shown, while the generate path
                        // below hides section instead.
                        activity.binding.form.visibility = View.GONE
                        (activity.binding.header as FrameLayout).visibility = View.GONE
                        (activity.binding.panelThree as ShimmerFrameLayout).visibility =
                            View.VISIBLE
                        (activity.binding.panelThree as ShimmerFrameLayout).startShimmer()
                        // For example, tone Friendly and subject beach sunset give "Write a short
                        // and Friendly caption about beach sunset.", and with hashtagMode set the
                        // word caption becomes hashtags.
                        val prompt = run {
                            if (!hashtagMode) "Write a short and $tone caption about ${(activity.binding.emailInput as EditText).text}." else "Write a short and $tone hashtags about ${(activity.binding.emailInput as EditText).text}."
                        }
                        // Regenerate runs SendChatRequestTask, while the first generate runs
                        // SendChatAndShowTask; each task gets the activity and the finished
                        // prompt.
                        activity.lifecycleScope.launch(
                            Dispatchers.IO
                        ) {
                            SendChatRequestTask(
                                activity,
                                prompt
                            ).run()
                        }
                    }
                }
            }

            else -> {
                activity.logEvent("generate_ai_activity_btn_generate")
                // Only this path checks connectivity first; when offline it shows the no-internet
                // toast and leaves the screen unchanged.
                if (AppConfig.appUtils.isOnline(activity)) {
                    if ((activity.binding.emailInput as EditText).text.length > 0) {
                        if (true == activity.needsReset) {
                            tone = "" + activity.currentTab.text
                        } else {
                            if ((activity.binding.nameInput as EditText).text.length > 0) {
                                tone = "" + (activity.binding.nameInput as EditText).text
                            } else {
                                (activity.binding.nameInput as EditText).error = "Write tone"
                            }
                        }
                        if (tone.length > 0) {
                            // Hides the keyboard and the input section, then shows and starts the
                            // shimmer as a loading state while the request runs.
                            AppUtils.hideKeyboard(activity)
                            activity.binding.section.visibility = View.GONE
                            (activity.binding.panelThree as ShimmerFrameLayout).visibility =
                                View.VISIBLE
                            (activity.binding.header as FrameLayout).visibility = View.GONE
                            (activity.binding.panelThree as ShimmerFrameLayout).startShimmer()
                            val prompt = run {
                                if (!hashtagMode) "Write a short and $tone caption about ${(activity.binding.emailInput as EditText).text}." else "Write a short and $tone hashtags about ${(activity.binding.emailInput as EditText).text}."
                            }
                            activity.lifecycleScope.launch(
                                Dispatchers.IO
                            ) {
                                SendChatAndShowTask(
                                    activity,
                                    prompt
                                ).run()
                            }
                        }
                    } else {
                        (activity.binding.emailInput as EditText).error = "Write something"
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
