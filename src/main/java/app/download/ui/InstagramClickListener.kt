/*
 * Handles every tap on the Instagram screen through one listener, where the action number picks
 * the behaviour. Each branch first logs an analytics event through the activity. It then loads,
 * navigates back, copies the explore link, opens the Instagram app or the AI generator, or checks
 * and submits a typed or pasted link. Separate instances share the same activity and differ only
 * in the action passed at construction.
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
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

/**
 * Action codes: 0 delayed load, 1 back, 2 copy the explore link and finish, 3 launch Instagram, 4
 * and 5 open the AI screen, 6 submit the typed link. Any other value pastes from the clipboard.
 */
class InstagramClickListener(private val activity: InstagramActivity, private val action: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.logEvent("insta_browse_click_frm_inside")
                // Launched in GlobalScope, so the load is not tied to the activity's lifecycle,
                // and onClick returns at once.
                GlobalScope.launch { instagramDelayedLoad(activity) }
            }
            1 -> activity.navigateBack()
            2 -> {
                activity.logEvent("instagram_activity_browse_icon")
                try {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val urlToLoad = "https://www.instagram.com/explore/"
                    val clip = ClipData.newPlainText("My Link", urlToLoad)
                    clipboard.setPrimaryClip(clip)
                }catch (e: Exception){
                    e.printStackTrace()
                }
                // The activity finishes even if copying threw, because the catch only prints the
                // stack trace.
                activity.finish()
            }
            3 -> {
                activity.logEvent("instagram_activity_instagram_icon")
                // This is null when no launchable Instagram package is found, which leads to the
                // toast.
                val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.instagram.android")
                if (launchIntent != null) {
                    activity.startActivity(launchIntent)
                } else {
                    Toast.makeText(activity, "Instagram not installed", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                activity.logEvent("instagram_activity_tag_ai")
                val tagAiIntent = Intent(activity, GenerateAiActivity::class.java)
                // isTag is the only extra that differs from action 5; both actions send the same
                // headerTitle.
                tagAiIntent.putExtra("isTag", true)
                tagAiIntent.putExtra("headerTitle", "Instagram")
                activity.startActivity(tagAiIntent)
            }
            5 -> {
                activity.logEvent("instagram_activity_post_ai")
                val postAiIntent = Intent(activity, GenerateAiActivity::class.java)
                postAiIntent.putExtra("isTag", false)
                postAiIntent.putExtra("headerTitle", "Instagram")
                activity.startActivity(postAiIntent)
            }
            6 -> {
                activity.logEvent("download_instagram_button")
                AppUtils.hideKeyboard(activity)
                val url = activity.binding.editor.text.toString()
                // The field is cleared only once the link passes validation.
                // Empty input, or text that fails the check, shows the error and keeps the text.
                if (url.isNotEmpty()) {
                    if (url.contains("instagram", true) && URLUtil.isValidUrl(url)) {
                        activity.binding.editor.setText("")
                        activity.handleInstagramLink(url)
                    } else {
                        activity.binding.editor.error = activity.getString(R.string.enter_url)
                    }
                } else {
                    activity.binding.editor.error = activity.getString(R.string.enter_url)
                }
            }
            else -> {
                // Any action value not matched above, including negatives or numbers above 6,
                // lands here as the paste button.
                activity.logEvent("paste_instagram_button")
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val item = clipboard?.primaryClip?.getItemAt(0)
                // With no clipboard or no clip, item is null and toString() gives the text "null".
                // isValidUrl rejects that, so the toast is shown.
                val pasteData = item?.text.toString()
                if (URLUtil.isValidUrl(pasteData)) {
                    activity.binding.editor.setText(pasteData)
                } else {
                    Toast.makeText(activity, "Empty Clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
