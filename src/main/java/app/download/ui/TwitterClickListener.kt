/*
 * Handles clicks on the Twitter screen's controls, choosing the behaviour by the action code given
 * at construction and logging an analytics event first for every code. Codes 0, 1 and 6 hand work
 * to GlobalScope coroutines, and codes 2 to 4 start other activities. Code 5 submits the typed
 * link, and any other code pastes a clipboard URL into the editor.
 */
package app.download.ui

import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.compare.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

class TwitterClickListener(
    private val activity: TwitterActivity,
    private val action: Int
) : View.OnClickListener
{


    override fun onClick(view: View) {

        val webActivity: TwitterActivity = activity

        when (action) {

            0 -> {

                webActivity.logEvent("twitter_activity_back")

                // The back handling is moved onto the main dispatcher because GlobalScope.launch
                // starts on a background dispatcher by default.
                GlobalScope.launch { withContext(Dispatchers.Main) { webActivity.handleBackNavigation() } }
            }

            1 -> {

                webActivity.logEvent("twitter_activity_browse_icon")

                GlobalScope.launch {
                    // TwitterFinish runs first, then OpenTwitterTask with 2 after 300 ms, the same
                    // order TiktokLaunchCoroutine uses.
                    CoroutineLauncher.withContext(Dispatchers.Main, TwitterFinish(webActivity, null))
                    delay(300)
                    CoroutineLauncher.withContext(Dispatchers.Main, OpenTwitterTask(2, null))
                }
            }

            2 -> {

                webActivity.logEvent("twitter_activity_twitter_icon")

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which leads to the toast below.
                val intent =
                    webActivity.packageManager
                        .getLaunchIntentForPackage("com.twitter.android")

                if (intent != null) {
                    webActivity.startActivity(intent)
                } else {
                    Toast.makeText(
                        webActivity,
                        "Twitter not installed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {

                webActivity.logEvent("twitter_activity_tag_ai")

                val intent =
                    Intent(webActivity, GenerateAiActivity::class.java)

                // Codes 3 and 4 open the same activity and differ only in isTag, which is true
                // here and false for code 4.
                intent.putExtra("isTag", true)
                intent.putExtra("headerTitle", "Twitter")

                webActivity.startActivity(intent)
            }

            4 -> {

                webActivity.logEvent("twitter_activity_post_ai")

                val intent =
                    Intent(webActivity, GenerateAiActivity::class.java)

                intent.putExtra("isTag", false)
                intent.putExtra("headerTitle", "Twitter")

                webActivity.startActivity(intent)
            }

            5 -> {

                webActivity.logEvent("download_twitter_button")

                AppUtils.hideKeyboard(webActivity)

                // The text is read before the field is cleared, so clearing keeps the link, and
                // the field ends up empty even when the link is then rejected.
                val url =
                    webActivity.binding.editor.text.toString()

                webActivity.binding.editor.setText("")

                if (url.isNotEmpty()) {

                    if (url.contains(
                            "twitter",
                            true
                        ) || url.contains("x.com", true)
                    ) {

                        val newUrl =
                            url.replace(
                                "x.com",
                                "twitter.com"
                            )

                        // A rewritten string that is not a valid URL is dropped without any
                        // message.
                        if (URLUtil.isValidUrl(newUrl)) {

                            webActivity.requestLink(newUrl)

                        }
                    }
                } else {

                    webActivity.binding.editor.error =
                        webActivity.getString(
                            R.string.enter_url
                        )
                }
            }

            6 -> {

                webActivity.logEvent("twitter_browse_click_frm_inside")

                GlobalScope.launch { twitterLoadCoroutine(webActivity) }
            }

            else -> {

                webActivity.logEvent("paste_twitter_button")

                // as? yields null when the service is not a ClipboardManager, and the safe calls
                // turn a missing clip or a non-text item into a null item.
                val clipboard =
                    webActivity
                        .getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as? ClipboardManager

                val item =
                    clipboard?.primaryClip
                        ?.getItemAt(0)
                        ?.text

                // A missing clip falls back to a single character, which is never a valid URL
                val safeItem = item ?: 'a'

                if (URLUtil.isValidUrl(safeItem.toString())) {

                    val pasted = safeItem.toString()
                    val host = Uri.parse(pasted).host
                    val newUrl =
                        if (host != null && (host.equals("x.com", true) || host.endsWith(".x.com", true)))
                            pasted.replaceFirst(host, host.replace("x.com", "twitter.com", true))
                        else pasted

                    webActivity.binding.editor
                        .setText(newUrl)

                } else {

                    // The toast appears for any clipboard content that is not a valid URL, not
                    // only for an empty clipboard.
                    Toast.makeText(
                        webActivity,
                        "Empty Clipboard",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
