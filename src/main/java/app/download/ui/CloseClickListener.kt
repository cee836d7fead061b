/*
 * Routes clicks on the Facebook screen's controls by the action code fixed at construction. Codes
 * 0 to 6 each have their own handler, and any other value runs the clipboard-paste handler. Most
 * handlers first log an event through the activity, then navigate, write or read the clipboard,
 * open another app or activity, or work on the text in binding.editor. The paste handler fills
 * that editor from the clipboard, and the download handler reads the same editor and passes a
 * checked link to requestFacebookLink, so the two share one input field.
 */
package app.download.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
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
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

internal class CloseClickListener(
    private val activity: FacebookActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val c = activity
        when (action) {
            0 -> {
                c.logEvent("facebook_browse_click_frm_inside")
                // GlobalScope is not tied to the activity's lifecycle, so this sequence keeps
                // going even if the activity is destroyed. FinishFacebookTask and then
                // OpenFacebookTask(2, null) run on the main thread with a 300 ms pause between
                // them.
                GlobalScope.launch {
                    CoroutineLauncher.withContext(Dispatchers.Main, FinishFacebookTask(c, null))
                    delay(300)
                    CoroutineLauncher.withContext(Dispatchers.Main, OpenFacebookTask(2, null))
                }
            }
            1 -> {
                c.goBack()
            }
            2 -> {
                c.logEvent("facebook_activity_browse_icon")
                try {
                    (c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("My Link", "https://m.facebook.com/watch/")
                    )
                } catch (th: Exception) {
                    th.printStackTrace()
                }
                // Runs even when setting the clip threw, because the exception is only printed.
                c.finish()
            }
            3 -> {
                c.logEvent("facebook_activity_fb_icon")
                val packageManager = c.packageManager
                // Null when no launchable app with that package is installed, and that case shows
                // the toast instead.
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.facebook.katana")
                if (launchIntentForPackage != null) {
                    c.startActivity(launchIntentForPackage)
                } else {
                    Toast.makeText(c, "Facebook not installed", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                c.logEvent("facebook_activity_tag_ai")
                val intent = Intent(c, GenerateAiActivity::class.java)
                // isTag is true here and false for action 5; this is the only difference between
                // the two handlers.
                intent.putExtra("isTag", true)
                intent.putExtra("headerTitle", "Facebook")
                c.startActivity(intent)
            }
            5 -> {
                c.logEvent("facebook_activity_post_ai")
                val intent2 = Intent(c, GenerateAiActivity::class.java)
                intent2.putExtra("isTag", false)
                intent2.putExtra("headerTitle", "Facebook")
                c.startActivity(intent2)
            }
            6 -> {
                c.logEvent("download_facebook_button")
                // Hides the keyboard before validating, so it is hidden even when the input is
                // rejected.
                AppUtils.hideKeyboard(c)
                val binding = c.binding
                // The field is cleared only once the link passes validation.
                val obj = binding.editor.text.toString()
                // Empty input shows the paste-URL error. Non-empty text without "facebook" or
                // "fb." (case ignored) shows the same error and keeps the text.
                if (obj.length > 0) {
                    if (!obj.contains("Facebook", true) && !obj.contains("fb.", true)) {
                        binding.editor.error = c.getString(R.string.error_paste_url)
                        return
                    }
                    binding.editor.setText("")
                    // The request id is "FB-VID-" followed by the current epoch milliseconds, for
                    // example FB-VID-123456.
                    c.requestFacebookLink(obj, "FB-VID-" + System.currentTimeMillis())
                } else {
                    binding.editor.error = c.getString(R.string.error_paste_url)
                }
            }
            else -> {
                // Runs for code 7 and for every code not listed above.
                c.logEvent("paste_facebook_button")
                val systemService = c.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val primaryClip = systemService?.primaryClip
                val item = primaryClip?.getItemAt(0)
                // When the clipboard service, the clip or its text is missing, text becomes 'a'.
                // isValidUrl rejects that, so the Empty Clipboard toast appears, as it does for
                // any clipboard text that is not a valid URL.
                val text = item?.text ?: 'a'
                val url = text.toString()
                if (URLUtil.isValidUrl(url)) {
                    c.binding.editor.setText(url)
                } else {
                    Toast.makeText(c, "Empty Clipboard", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
