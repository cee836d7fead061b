/*
 * Reacts to edits in one of the browser fragment's search fields, with the mode choosing the
 * behaviour. afterTextChanged and beforeTextChanged return early on null and otherwise dispatch to
 * helpers with empty bodies, so all visible work happens in onTextChanged. There, non-blank text
 * switches the field's compound drawables and the fragment's flags one way, and blank text
 * switches them back. For modes other than 0 and 1, non-blank text also decides between clearing
 * and fetching suggestions on Dispatchers.IO.
 */
package app.home

import android.text.Editable
import android.text.TextWatcher
import android.webkit.URLUtil
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// mode selects which search field of the fragment this watcher is attached to
class SearchTextWatcher(private val fragment: BrowserFragment, private val mode: Int) : TextWatcher {
    private fun onEditableReset(editable: Editable) {
    }

    private fun onEditableBeforeChange(editable: Editable) {
    }

    private fun onEditableAfterChange(editable: Editable) {
    }

    /**
     * Receives beforeTextChanged's p1, p2 and p3 in that order, followed by the text.
     */
    private fun onTextChangedPrimary(
        startIndex: Int,
        beforeCount: Int,
        before: Int,
        categoryId: CharSequence
    ) {
    }

    private fun onTextChangedSecondary(
        startIndex: Int,
        beforeCount: Int,
        before: Int,
        categoryId: CharSequence
    ) {
    }

    private fun onTextChangedTertiary(
        startIndex: Int,
        beforeCount: Int,
        before: Int,
        categoryId: CharSequence
    ) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Null input returns before any mode is checked.
        val safeP0 = p0 ?: return
        when (mode) {
            0 -> {
                onEditableReset(safeP0)
                return
            }

            1 -> {
                onEditableBeforeChange(safeP0)
                return
            }

            else -> {
                onEditableAfterChange(safeP0)
                return
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val safeP0 = p0 ?: return
        when (mode) {
            0 -> {
                onTextChangedPrimary(p1, p2, p3, safeP0)
                return
            }

            1 -> {
                onTextChangedSecondary(p1, p2, p3, safeP0)
                return
            }

            else -> {
                onTextChangedTertiary(p1, p2, p3, safeP0)
                return
            }
        }
    }

    /**
     * Drawables are passed as resource ids in the order left, top, right, bottom, where 0 means
     * none. Blankness is judged after trim, so text made only of spaces counts as empty.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val binding = fragment.binding
        when (mode) {
            // Mode 0: typed text puts one icon on the right side, and clearing the field replaces
            // it with a different icon on the left.
            0 -> if (p0.toString().trim().length > 0) {
                binding.inputOne.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    2131231327,
                    0
                )
            } else {
                binding.inputOne.setCompoundDrawablesWithIntrinsicBounds(
                    2131232192,
                    0,
                    0,
                    0
                )
            }


            // Mode 1: text shows ivDownloadSearch, plays its animation and turns fragment.autoPlay
            // off. Empty text hides it, cancels the animation, sets icons on both sides and turns
            // autoPlay back on.
            1 -> if (p0.toString().trim().length > 0) {
                AppUtils.setViewVisible(binding.ivDownloadSearch, true)
                binding.ivDownloadSearch.playAnimation()
                binding.inputTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                fragment.autoPlay = false
            } else {
                AppUtils.setViewVisible(binding.ivDownloadSearch, false)
                binding.ivDownloadSearch.cancelAnimation()
                binding.inputTwo.setCompoundDrawablesWithIntrinsicBounds(
                    2131231679,
                    0, 2131231680, 0
                )
                fragment.autoPlay = true
            }


            else -> {
                if (p0.toString().trim().length > 0) {
                    if (URLUtil.isValidUrl(p0.toString())) {
                        CoroutineScope(Dispatchers.IO).launch {
                            clearSuggestions(fragment)
                        }

                        // In every non-blank case, a Facebook source gets the same left and right
                        // icons. Other sources get fixed ids only on this URL path and use
                        // updateSearchIcon otherwise.
                        if (fragment.isFacebookSource) {
                            binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(
                                2131231664,
                                0,
                                2131231327,
                                0
                            )
                        } else {
                            binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(
                                2131231569,
                                0,
                                2131231327,
                                0
                            )
                        }
                    } else if (AppUtils.isOnline(fragment.requireContext())) {
                        // Non-URL text while online, such as cats, starts a suggestion fetch for
                        // that exact text. When offline, the next branch clears the list instead.
                        CoroutineScope(Dispatchers.IO).launch {
                            SuggestionsFetchCoroutine(p0.toString(), fragment)()
                        }
                        if (fragment.isFacebookSource) {
                            binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(
                                2131231664,
                                0,
                                2131231327,
                                0
                            )
                        } else {
                            fragment.updateSearchIcon(binding.videositeSerachview)
                        }
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            ClearSuggestionsCoroutine(fragment)()
                        }
                        if (fragment.isFacebookSource) {
                            binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(
                                2131231664,
                                0,
                                2131231327,
                                0
                            )
                        } else {
                            fragment.updateSearchIcon(binding.videositeSerachview)
                        }
                    }
                    // After any non-blank change, whichever branch ran, isButtonAnimating becomes
                    // true and isAdLoaded is reset to false.
                    fragment.isButtonAnimating = true
                    fragment.isAdLoaded = false
                } else {
                    // Blank text gives a Facebook source a different right-side icon from the
                    // non-blank case. Both flags end up false, and the suggestions are cleared.
                    if (fragment.isFacebookSource) {
                        binding.videositeSerachview.setCompoundDrawablesWithIntrinsicBounds(
                            2131231664,
                            0,
                            2131231871,
                            0
                        )
                    } else {
                        fragment.updateSearchIcon(binding.videositeSerachview)
                    }
                    fragment.isButtonAnimating = false
                    fragment.isAdLoaded = false
                    CoroutineScope(Dispatchers.IO).launch {
                        ClearSuggestionsCoroutine(fragment)()
                    }
                }
            }
        }
    }
}
