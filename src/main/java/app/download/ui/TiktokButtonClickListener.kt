/*
 * Dispatches the TikTok screen's buttons by the action code given at construction. Each branch
 * logs an event on the activity first, except back navigation. The branches then browse, copy a
 * link, open the app or the AI generator, or validate the typed link. The remaining branch pastes
 * the clipboard into the editor. The download branch passes a cleaned https link to
 * requestTiktokLink.
 */
package app.download.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.compare.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity

/**
 * One instance is created per button; the action code picks the branch, and any code above 6 falls
 * to the paste branch.
 */
class TiktokButtonClickListener(
    private val activity: TiktokActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Browse within app
                activity.logEvent("tiktok_browse_click_frm_inside")
                // The coroutine runs in GlobalScope, so it is not cancelled when the activity
                // finishes.
                GlobalScope.launch {
                    TiktokLaunchCoroutine(activity)(this)
                }
            }
            1 -> { // Back navigation
                activity.handleBackNavigation()
            }
            2 -> { // Copy TikTok link
                activity.logEvent("tiktok_activity_browse_icon")
                try {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("My Link", "https://www.tiktok.com/")
                    clipboard.setPrimaryClip(clip)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The activity is finished even if writing the clipboard threw.
                activity.finish()
            }
            3 -> { // Open TikTok app
                activity.logEvent("tiktok_activity_tiktok_icon")
                // A null intent means the package has no launch activity on this device, which is
                // reported as not installed.
                val intent = activity.packageManager.getLaunchIntentForPackage("com.zhiliaoapp.musically")
                if (intent != null) {
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, "Tiktok not installed", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> { // Tag AI
                activity.logEvent("tiktok_activity_tag_ai")
                Intent(activity, GenerateAiActivity::class.java).apply {
                    putExtra("isTag", true)
                    putExtra("headerTitle", "Tiktok")
                    activity.startActivity(this)
                }
            }
            5 -> { // Post AI
                activity.logEvent("tiktok_activity_post_ai")
                Intent(activity, GenerateAiActivity::class.java).apply {
                    putExtra("isTag", false)
                    putExtra("headerTitle", "Tiktok")
                    activity.startActivity(this)
                }
            }
            6 -> { // Download video
                activity.logEvent("download_tiktok_button")
                AppUtils.hideKeyboard(activity)
                var editorText = activity.binding.editor.text.toString()
                // The field is cleared only once the link passes the checks; rejected text is kept
                // and the error shown.

                if (editorText.isNotEmpty()) {
                    // && binds tighter than ||, so the text matches either when it has both
                    // "tiktok" and "video/", or when it has a vt.tiktok or vm.tiktok short link.
                    if (editorText.contains("tiktok") && editorText.contains("video/") ||
                        editorText.contains("vt.tiktok") ||
                        editorText.contains("vm.tiktok")
                    ) {
                        // Drop anything in front of the link's scheme
                        editorText = editorText.substringAfter("https")
                        if (URLUtil.isValidUrl("https$editorText")) {
                            editorText = "https$editorText"
                            activity.binding.editor.setText("")
                            System.currentTimeMillis()
                            activity.requestTiktokLink(editorText)
                            // Returning here skips the error line below, which marks any text that
                            // failed the pattern or URL check.
                            return
                        }
                    }
                    activity.binding.editor.error = activity.getString(R.string.tiktok_editor_error)
                } else {
                    activity.binding.editor.error = activity.getString(R.string.tiktok_editor_error)
                }
            }
            else -> { // Paste from clipboard
                activity.logEvent("paste_tiktok_button")
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // With no clipboard service or no clip, the character 'a' stands in, so the chain
                // below still has text to check.
                val copiedText = clipboard?.primaryClip?.getItemAt(0)?.text ?: 'a'
                // Any prefix before the first "https" is dropped, as in the download branch, so
                // only the link part is pasted.
                var finalText = copiedText.toString().substringAfter("https")
                if (URLUtil.isValidUrl("https$finalText")) {
                    activity.binding.editor.setText("https$finalText")
                } else {
                    // Clipboard text that does not form a valid https URL gets the same toast as
                    // an empty clipboard.
                    Toast.makeText(activity, "Empty Clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
