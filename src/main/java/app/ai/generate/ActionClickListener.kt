/*
 * Handles taps on the generate screen, with one instance per control and the actionId given at
 * construction picking the action. Most ids log an analytics event and pass a tone view to the
 * activity's switchTab. Id 7 shares and id 8 copies the text shown in binding.status, id 0 logs
 * and closes the activity, and every other id falls into the enthusiastic tone branch. Each action
 * reads the activity's binding at click time, so it uses the current screen state.
 */
package app.ai.generate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

class ActionClickListener(
    private val activity: GenerateAiActivity,
    private val actionId: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored and only actionId decides the result, so two listeners with the
     * same id act the same whatever view they are attached to.
     */
    override fun onClick(view: View?) {
        when (actionId) {
            1 -> {
                activity.logEvent("generate_activity_tone_series")
                activity.switchTab(activity.binding.footerView as TextView)
            }

            2 -> {
                activity.logEvent("generate_activity_tone_friendly")
                activity.switchTab(activity.binding.label2)
            }

            3 -> {
                activity.logEvent("generate_activity_tone_motivational")
                activity.switchTab(activity.binding.value3)
            }

            4 -> {
                activity.logEvent("generate_activity_tone_professional")
                activity.switchTab(activity.binding.value5)
            }

            5 -> {
                activity.logEvent("generate_activity_tone_gentle")
                activity.switchTab(activity.binding.label4)
            }

            6 -> {
                activity.logEvent("generate_activity_tone_objective")
                activity.switchTab(activity.binding.value4)
            }

            7 -> {
                activity.logEvent("generate_activity_btn_share")
                // Builds a plain-text share whose body holds the current generated text, followed
                // by a store link made from applicationContext.packageName.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, activity.resources.getString(R.string.app_name))
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Check this caption : ${activity.binding.status.text} \n\n download this app for download for any caption " + "\nhttps://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}"
                    )
                }
                // Wrapping the intent in a chooser makes the system ask for a target each time
                // instead of using a saved default.
                activity.startActivity(Intent.createChooser(intent, "Choose one"))
            }

            8 -> {
                activity.logEvent("generate_activity_btn_copy")
                // Any exception thrown while getting the clipboard, setting the clip or building
                // the success toast is caught, and the generic error toast is shown instead.
                try {
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("Video Link", activity.binding.status.text)
                    )
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.ad_action_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.toast_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            9 -> {
                activity.logEvent("generate_activity_tone_funny")
                activity.switchTab(activity.binding.label3)
            }

            10 -> {
                activity.logEvent("generate_activity_tone_humorous")
                activity.switchTab(activity.binding.value2)
            }

            0 -> {
                activity.logEvent("generate_ai_activity_back")
                activity.finish()
            }

            else -> {
                // This branch is reached by any id not listed above, including negative ones and
                // values above 10, so an unexpected id selects the enthusiastic tone rather than
                // failing.
                activity.logEvent("generate_activity_tone_enthusiastic")
                activity.switchTab(activity.binding.label1)
            }
        }
    }
}
