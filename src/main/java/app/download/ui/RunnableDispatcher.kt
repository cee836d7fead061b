/*
 * Reads the first clipboard item on the target activity and, if it looks like a link for that
 * activity's site, hands it to the activity to fetch. The type chooses both the branch and the
 * cast of target: 0 Facebook, 1 Instagram, 2 TikTok, 3 Twitter. Each branch skips clips whose
 * label contains "Video Link", checks or cleans the text, requires URLUtil.isValidUrl, and then
 * copies or clears the clipboard before requesting the link. Exceptions inside a branch are
 * swallowed, and any other type does nothing.
 */
package app.download.ui

import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.webkit.URLUtil





import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity

class RunnableDispatcher(
    val target: Any,
    val type: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST") override fun run() {
        when (type) {
            0 -> {
                // The cast is outside the try, so a target of the wrong class throws a
                // ClassCastException out of run.
                val activity = target as FacebookActivity
                try {
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    // With no clipboard, clip or text, the fallback is the char 'a', which never
                    // passes the URL check, so nothing is requested.
                    val text: Any = clipboard?.primaryClip?.getItemAt(0)?.text ?: 'a'
                    // A null label turns into the string "null", which passes the Video Link test.
                    val label = clipboard?.primaryClipDescription?.label
                    if (!label.toString().contains("Video Link", ignoreCase = true)) {
                        val sanitizedText = if (!text.toString().contains("Facebook", ignoreCase = true) &&
                            !text.toString().contains("fb", ignoreCase = true)
                        ) {
                            text.toString()
                        } else {
                            val rawText = text.toString()
                            val filteredText = rawText.substringAfter("https://", rawText)
                            "https://$filteredText"
                        }
                        Log.i("zdfvzsdfvzds", "onResume: $sanitizedText")
                        if (URLUtil.isValidUrl(sanitizedText)) {
                            activity.copyToClipboard()
                            // The id is FB-VID- followed by the current epoch time in
                            // milliseconds.
                            val linkTimestamp = "FB-VID-${System.currentTimeMillis()}"
                            activity.requestFacebookLink(sanitizedText, linkTimestamp)
                        }
                    }
                } catch (e: Exception) {
                    // clipboard access failures are ignored
                }
            }

            1 -> {
                val activity = target as InstagramActivity
                try {
                    val clipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clipText = clipboardManager?.primaryClip?.getItemAt(0)?.text ?: 'a'
                    val clipLabel = clipboardManager?.primaryClipDescription?.label
                    if (!clipLabel.toString().contains("Video Link", ignoreCase = true) &&
                        clipText.toString().contains("instagram", ignoreCase = true) &&
                        URLUtil.isValidUrl(clipText.toString())
                    ) {
                        activity.clearClipboard()
                        activity.handleInstagramLink(clipText.toString())
                    }
                } catch (e: Exception) {
                    // clipboard access failures are ignored
                }
            }

            2 -> {
                val activity = target as TiktokActivity
                try {
                    val clipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clipText = clipboardManager?.primaryClip?.getItemAt(0)?.text ?: 'a'
                    val clipLabel = clipboardManager?.primaryClipDescription?.label

                    // Because && binds tighter than ||, the text passes when it contains both
                    // tiktok and video/, or vt.tiktok, or vm.tiktok; all of these checks are
                    // case-sensitive, while the label check applies to every case.
                    if (!clipLabel.toString().contains("Video Link", ignoreCase = true) &&
                        (clipText.toString().contains("tiktok", ignoreCase = false) &&
                                clipText.toString().contains(
                                    "video/",
                                    ignoreCase = false
                                ) || clipText.toString().contains(
                            "vt.tiktok", ignoreCase = false
                        ) || clipText.toString().contains("vm.tiktok", ignoreCase = false))
                    ) {
                        val sanitizedUrl = clipText.toString().run { "https${substringAfter("https", this)}" }

                        if (URLUtil.isValidUrl(sanitizedUrl)) {
                            activity.clearClipboard()
                            System.currentTimeMillis()
                            activity.requestTiktokLink(sanitizedUrl)
                        }
                    }
                } catch (e: Exception) {
                    // clipboard access failures are ignored
                }
            }

            3 -> {
                val activity = target as TwitterActivity
                try {
                    val clipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clipText = clipboardManager?.primaryClip?.getItemAt(0)?.text ?: 'a'
                    val clipLabel = clipboardManager?.primaryClipDescription?.label

                    if (!clipLabel.toString().contains("Video Link", ignoreCase = true) &&
                        (clipText.toString().contains("twitter", ignoreCase = true) ||
                                clipText.toString().contains("x.com", ignoreCase = true))
                    ) {
                        // The match above ignores case but this replace does not, so "X.com" is
                        // left as it is. Only an x.com host is rewritten.
                        val host = android.net.Uri.parse(clipText.toString()).host ?: ""
                        val modifiedLink = if (host == "x.com" || host.endsWith(".x.com")) clipText.toString().replaceFirst(host, host.replace("x.com", "twitter.com")) else clipText.toString()
                        if (URLUtil.isValidUrl(modifiedLink)) {
                            activity.clearClipboard()
                            activity.requestLink(modifiedLink)
                        }
                    }
                } catch (e: Exception) {
                    // clipboard access failures are ignored
                }
            }

            // Cases 4-28 and the else case, library internals the app never creates, are in
            // RunnableDispatcherSdkCases.kt.
            else -> {}
        }
    }
}
