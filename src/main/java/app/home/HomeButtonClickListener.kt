/*
 * Turns taps on the browser home screen into actions chosen by the integer action code given at
 * construction, so one listener class serves several buttons. Each branch works through the passed
 * BrowserFragment, mostly inside activity?.let so it does nothing while no activity is attached,
 * and logs an event through MainActivity before acting. Codes 1 and 3 read the first or second
 * input field, clear it and screen the text against banned words. They then route the text by the
 * service name it contains to an extractor, a scraper, a direct page load or a web search. Code 2
 * only fills the first field from the clipboard, code 6 saves a bookmark on a background thread,
 * and every other code opens a screen or hides the custom home view.
 */
package app.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import app.compare.AppUtils
import app.dialog.ProgressDialogHolder
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import facebook.DailymotionExtractor
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity

/**
 * The action value decides which branch onClick takes; values 0 through 7 have their own branch
 * and any other value hides the custom home view.
 */
class HomeButtonClickListener(
    val fragment: BrowserFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("setting_button_CLick")
                        startActivity(Intent(it, SettingActivity::class.java))
                    }
                }
            }

            // Submit for the first input field. The text is copied into snapText and the field is
            // cleared before any check, so the field ends up empty whether the text is accepted,
            // rejected as banned or reported as empty.
            1 -> {
                fragment.apply {
                    activity?.let {
                        AppUtils.hideKeyboard(it as MainActivity)
                        val snapText = binding.inputOne.text.toString()
                        binding.inputOne.setText("")
                        // The banned-word check uses the trimmed text while the emptiness check
                        // below uses the raw text, so input of only spaces counts as non-empty
                        // and, not being a valid URL, ends up in the search branch.
                        if (!AppUtils.containsBannedWord(snapText.trim())) {
                            if (snapText.isNotEmpty()) {
                                it.logEvent("PasteToDownload_DownloadCLick")
                                // Branches are tried in order and the first match wins, using
                                // case-sensitive substring tests, so a text containing both
                                // "vimeo" and "tiktok" goes to the vimeo branch; only the
                                // instagram test further down ignores case.
                                when {
                                    snapText.contains("dailymotion") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        activity?.let { contextBase ->
                                            DailymotionExtractor.fetchDailymotionData(
                                                contextBase,
                                                snapText,
                                                "",
                                                ""
                                            )
                                            // The listener is registered after the fetch call and
                                            // is built from the fragment, the original text and
                                            // the activity.
                                            DailymotionExtractor.setListener(
                                                SnapLinkCallback(
                                                    fragment,
                                                    snapText,
                                                    contextBase
                                                )
                                            )
                                        }
                                    }

                                    snapText.contains("vimeo") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        fetchVideos(snapText)
                                    }

                                    snapText.contains("tiktok") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        val tiktokLink = if (snapText.contains("http")) "http" + snapText.substringAfter("http") else "https://" + snapText.trim()
                                        requestTiktokLink(tiktokLink)
                                    }

                                    snapText.contains("aparat.com") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        // The load runs in a new main-thread coroutine scope
                                        // created for this click, not in one bound to the
                                        // fragment's lifecycle.
                                        CoroutineScope(Dispatchers.Main).launch { loadAparatVideo(snapText) }
                                    }

                                    snapText.contains("twitter.com") -> {
                                        // This branch shows no progress dialog before calling
                                        // requestInstagramLink with true.
                                        requestInstagramLink(snapText, true)
                                    }

                                    snapText.contains("pinterest.com") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        fragment.startScrape(snapText)
                                    }

                                    else -> {
                                        if (URLUtil.isValidUrl(snapText.trim())) {
                                            if (snapText.contains("instagram", true)) {
                                                lastCategory = snapText.substringBefore("?igsh")
                                                startScraping(true)
                                            } else {
                                                loadUrl(snapText.trim())
                                            }
                                        } else {
                                            // The preferences may not be set up yet; create them on first use
                                            val config = try {
                                                pref
                                            } catch (e: UninitializedPropertyAccessException) {
                                                PreferenceStore(requireContext()).also { created -> pref = created }
                                            }
                                            val url = config.getString("searchEngineURL")
                                            // An empty stored value falls back to a video search
                                            // URL; Uri.encode turns "cat video" into
                                            // "cat%20video", giving a URL ending in q=cat%20video.
                                            if (url == "") {
                                                loadUrl("https://www.google.com/search?tbm=vid&q=${Uri.encode(snapText)}")
                                            } else {
                                                // The stored value is used as a prefix and the query
                                                // is appended URL-encoded, so it must end where the query
                                                // begins, for example with "q=".
                                                loadUrl("$url${Uri.encode(snapText)}")
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Empty input logs a separate event and shows the error on the
                                // first field itself.
                                it.logEvent("home_download_btn_click_empty")
                                binding.inputOne.error = getString(R.string.downloader_toast_error)
                            }
                        } else {
                            // Banned text is not routed anywhere; the info dialog is shown
                            // instead, and the field stays cleared.
                            fragment.showInfoDialog()
                        }
                    }
                }
            }

            // Paste button: copies the clipboard into the first field only when it is a valid URL,
            // and does not submit it.
            2 -> {
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("PasteToDownload_PasteButton")
                        val clipboard =
                            it.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        // A missing clipboard service, clip or text falls back to the Char 'a',
                        // which is not a valid URL, so the toast is shown; clipboard text that is
                        // not a URL gets the same toast.
                        val clipboardText = clipboard?.primaryClip?.getItemAt(0)?.text ?: 'a'

                        if (URLUtil.isValidUrl(clipboardText.toString())) {
                            binding.inputOne.setText(clipboardText.toString())
                        } else {
                            Toast.makeText(it, "Empty Clipboard", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Same routing as code 1, but it reads, clears and marks the second input field; a
            // change to one of the two branches needs the same change in the other.
            3 -> {
                fragment.apply {
                    activity?.let {
                        AppUtils.hideKeyboard(it as MainActivity)
                        val snapText = binding.inputTwo.text.toString()
                        binding.inputTwo.setText("")

                        if (!AppUtils.containsBannedWord(snapText.trim())) {
                            if (snapText.isNotEmpty()) {
                                it.logEvent("PasteToDownload_DownloadCLick")
                                when {
                                    snapText.contains("dailymotion") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        activity?.let { contextBase ->
                                            DailymotionExtractor.fetchDailymotionData(
                                                contextBase,
                                                snapText,
                                                "",
                                                ""
                                            )
                                            DailymotionExtractor.setListener(
                                                SnapLinkCallback(
                                                    fragment,
                                                    snapText,
                                                    contextBase
                                                )
                                            )
                                        }
                                    }

                                    snapText.contains("vimeo") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        fetchVideos(snapText)
                                    }

                                    snapText.contains("tiktok") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        val tiktokLink = if (snapText.contains("http")) "http" + snapText.substringAfter("http") else "https://" + snapText.trim()
                                        requestTiktokLink(tiktokLink)
                                    }

                                    snapText.contains("aparat.com") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        CoroutineScope(Dispatchers.Main).launch { loadAparatVideo(snapText) }
                                    }

                                    snapText.contains("twitter.com") -> {
                                        requestInstagramLink(snapText, true)
                                    }

                                    snapText.contains("pinterest.com") -> {
                                        ProgressDialogHolder.show(requireContext())
                                        fragment.startScrape(snapText)
                                    }

                                    else -> {
                                        if (URLUtil.isValidUrl(snapText.trim())) {
                                            if (snapText.contains("instagram", true)) {
                                                lastCategory = snapText.substringBefore("?igsh")
                                                startScraping(true)
                                            } else {
                                                loadUrl(snapText.trim())
                                            }
                                        } else {
                                            // The preferences may not be set up yet; create them on first use
                                            val config = try {
                                                pref
                                            } catch (e: UninitializedPropertyAccessException) {
                                                PreferenceStore(requireContext()).also { created -> pref = created }
                                            }
                                            val url = config.getString("searchEngineURL")
                                            if (url == "") {
                                                loadUrl("https://www.google.com/search?tbm=vid&q=${Uri.encode(snapText)}")
                                            } else {
                                                // Same prefix concatenation as for the first field:
                                                // the encoded query is appended to the stored value
                                                // unchanged.
                                                loadUrl("$url${Uri.encode(snapText)}")
                                            }
                                        }
                                    }
                                }
                            } else {
                                it.logEvent("home_download_btn_click_empty")
                                binding.inputTwo.error = getString(R.string.downloader_toast_error)
                            }
                        } else {
                            fragment.showInfoDialog()
                        }
                    }
                }
            }

            // Opens the summary screen with the fragment's currentUrl passed as the "webSiteUrl"
            // extra.
            4 -> {
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("web_summarize_click")
                        startActivity(
                            Intent(it, WebSummarizeActivity::class.java)
                                .putExtra("webSiteUrl", currentUrl)
                        )
                    }
                }
            }

            5 -> {
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("tab_button_CLick")
                        startActivity(Intent(it, TabsActivity::class.java))
                    }
                }
            }

            6 -> {
                fragment.apply {
                    (context as MainActivity).logEvent("AddToBookmarkOnWebsite")
                    // A bookmark is saved only when anyJson is a valid URL other than about:blank
                    // and currentUrl3 is not a valid URL; otherwise the tap only logs the event.
                    // about:blank is excluded by name because URLUtil.isValidUrl accepts the
                    // about: scheme.
                    if (anyJson != "about:blank" && URLUtil.isValidUrl(anyJson) && !URLUtil.isValidUrl(
                            currentUrl3
                        )
                    ) {
                        // bookmarkLoader runs on the IO dispatcher in a new scope, off the main
                        // thread.
                        CoroutineScope(Dispatchers.IO).launch { fragment.bookmarkLoader() }
                    }
                }

            }

            7 -> {
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("ProButtonMainClick")
                        startActivity(Intent(it, PremiumActivity::class.java))
                        // Called right after startActivity so the premium screen opens with the
                        // bottom-to-top animation pair.
                        it.overridePendingTransition(R.anim.bottom_to_top, R.anim.bottom_to_top_out)
                    }
                }
            }

            else -> {
                // Any code other than 0 to 7 lands here: it records firstTimeCustomVew as true in
                // the preferences and then hides homeCustomView.
                fragment.apply {
                    activity?.let {
                        (it as MainActivity).logEvent("cross_home_custom")
                    }
                    pref.putBoolean("firstTimeCustomVew", true)
                    AppUtils.setViewVisible(binding.homeCustomView, false)
                }
            }
        }
    }
}
