/*
 * Handles the search or Enter action from one of the fragment's three text fields, chosen by kind:
 * 0 reads inputTwo, 1 reads input, and any other value reads inputOne. Each branch hides the
 * keyboard, ignores blank text, logs the attempt, and answers text with a banned word by calling
 * showInfoDialog. Other text is either loaded as a URL or turned into a search, using the
 * searchEngineURL preference as a prefix, or a built-in Google video-search address when that
 * preference is empty. The branches repeat the same steps and differ in the field they read and
 * whether they clear it.
 */
package app.home

import android.net.Uri
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.widget.TextView
import app.compare.AppUtils
import app.prefs.PreferenceStore
import video.downloader.fastdownloader.download.activities.MainActivity

class SearchEditorActionListener(
    private val fragment: BrowserFragment,
    private val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        when (kind) {
            0 -> {
                // Accepts the IME search action or any Enter key event, without checking whether
                // the key event is a press or a release.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (fragment.activity != null) {
                        AppUtils.hideKeyboard(fragment.activity as MainActivity)
                    }
                    // The text is copied before the field is cleared, so the field empties even
                    // when the text turns out to be blank or banned.
                    val textQuery = fragment.binding.inputTwo.text.toString()
                    fragment.binding.inputTwo.setText("")
                    // Whitespace-only text, such as three spaces, trims to empty and is ignored,
                    // so the analytics event below fires only for non-blank text.
                    if (textQuery == "" || textQuery.trim() == "") {
                    } else {
                        if (fragment.activity != null)
                            (fragment.activity as MainActivity).logEvent("PasteToDownload_DownloadCLick")

                        // The banned-word check uses the trimmed text, and a match shows the info
                        // dialog and loads nothing.
                        if (!AppUtils.containsBannedWord(textQuery.trim())) {
                            // A valid URL is loaded directly in trimmed form. Any other text
                            // becomes a search, and the search appends textQuery percent-encoded.
                            if (URLUtil.isValidUrl(textQuery.trim())) {
                                fragment.loadUrl(textQuery.trim())
                            } else {
                                // Shadows the outer textQuery with its encoded form, built from
                                // the untrimmed text, so " cats" becomes %20cats with the leading
                                // space kept.
                                val textQuery = Uri.encode(textQuery)
                                // When prefs is null, the run block below creates a
                                // PreferenceStore, stores it on the fragment for later calls and
                                // repeats the same lookup.
                                fragment.prefs?.let { prefs ->
                                    val searchEngineUrl = prefs.getString("searchEngineURL")
                                    // Example: with no stored engine prefix, the query cat videos
                                    // loads the Google video search with q=cat%20videos, and a
                                    // stored prefix is joined directly to the encoded query
                                    // instead.
                                    if (searchEngineUrl != "") fragment.loadUrl(
                                        searchEngineUrl + textQuery
                                    )
                                    else {
                                        fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                    }
                                } ?: run {
                                    // requireContext throws IllegalStateException if the fragment
                                    // is no longer attached.
                                    fragment.prefs = PreferenceStore(fragment.requireContext())
                                    fragment.prefs?.let { prefs ->

                                        val searchEngineUrl = prefs.getString("searchEngineURL")
                                        if (searchEngineUrl != "") fragment.loadUrl(
                                            searchEngineUrl + textQuery
                                        )
                                        else {
                                            fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                        }

                                    }
                                }
                            }
                            // Logged after either the URL load or the search load, but not when
                            // the banned-word dialog is shown.
                            if (fragment.activity != null)
                                (fragment.activity as MainActivity).logEvent("open_website_from_search")
                        } else fragment.showInfoDialog()
                    }
                }
            }

            // Kind 1 reads binding.input several times instead of copying it, and never clears the
            // field, so the submitted text stays in the field after the load.
            1 -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (fragment.activity != null) {
                        AppUtils.hideKeyboard(fragment.activity as MainActivity)
                    }
                    if (fragment.binding.input.text.toString() == "" ||
                        fragment.binding.input.text.toString().trim() == ""
                    ) {
                    } else {
                        if (fragment.activity != null)
                            (fragment.activity as MainActivity).logEvent("PasteToDownload_DownloadCLick")

                        if (!AppUtils.containsBannedWord(
                                fragment.binding.input.text.toString().trim()
                            )
                        ) {
                            if (URLUtil.isValidUrl(
                                    fragment.binding.input.text.toString().trim()
                                )
                            ) {
                                fragment.loadUrl(fragment.binding.input.text.toString().trim())
                            } else {
                                // The encoded query is built from the field's untrimmed text, as
                                // in the other two branches.
                                val textQuery = Uri.encode(fragment.binding.input.text.toString())
                                fragment.prefs?.let { prefs ->
                                    val searchEngineUrl = prefs.getString("searchEngineURL")
                                    if (searchEngineUrl != "") fragment.loadUrl(
                                        searchEngineUrl + textQuery
                                    )
                                    else {
                                        fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                    }
                                } ?: run {
                                    // Same lazy PreferenceStore creation as in kind 0, which also
                                    // throws if the fragment is detached.
                                    fragment.prefs = PreferenceStore(fragment.requireContext())
                                    fragment.prefs?.let { prefs ->

                                        val searchEngineUrl = prefs.getString("searchEngineURL")
                                        if (searchEngineUrl != "") fragment.loadUrl(
                                            searchEngineUrl + textQuery
                                        )
                                        else {
                                            fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                        }

                                    }
                                }
                            }
                            if (fragment.activity != null)
                                (fragment.activity as MainActivity).logEvent("open_website_from_search")
                        } else fragment.showInfoDialog()
                    }
                }
            }

            else -> {
                // Same flow as kind 0, applied to inputOne, which is copied and cleared before the
                // blank check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (fragment.activity != null) {
                        AppUtils.hideKeyboard(fragment.activity as MainActivity)
                    }
                    val textQuery = fragment.binding.inputOne.text.toString()
                    fragment.binding.inputOne.setText("")
                    if (textQuery == "" || textQuery.trim() == "") {
                    } else {
                        if (fragment.activity != null)
                            (fragment.activity as MainActivity).logEvent("PasteToDownload_DownloadCLick")

                        if (!AppUtils.containsBannedWord(textQuery.trim())) {
                            if (URLUtil.isValidUrl(textQuery.trim())) {
                                fragment.loadUrl(textQuery.trim())
                            } else {
                                val textQuery = Uri.encode(textQuery)
                                fragment.prefs?.let { prefs ->
                                    val searchEngineUrl = prefs.getString("searchEngineURL")
                                    if (searchEngineUrl != "") fragment.loadUrl(
                                        searchEngineUrl + textQuery
                                    )
                                    else {
                                        fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                    }
                                } ?: run {
                                    fragment.prefs = PreferenceStore(fragment.requireContext())
                                    fragment.prefs?.let { prefs ->

                                        val searchEngineUrl = prefs.getString("searchEngineURL")
                                        if (searchEngineUrl != "") fragment.loadUrl(
                                            searchEngineUrl + textQuery
                                        )
                                        else {
                                            fragment.loadUrl("https://www.google.com/search?tbm=vid&q=$textQuery")
                                        }

                                    }
                                }
                            }
                            if (fragment.activity != null)
                                (fragment.activity as MainActivity).logEvent("open_website_from_search")
                        } else fragment.showInfoDialog()
                    }
                }
            }
        }
        // Returns true for every call, so the editor treats each action as handled, including
        // other action IDs and blank input.
        return true

    }


}
