/*
 * Sends focus changes to one of four handlers chosen by kind, casting the untyped target to the
 * type each branch expects, so a kind paired with the wrong target throws ClassCastException. Kind
 * 0 reacts to a BrowserFragment losing focus, and kind 1 reapplies a SelectionController's current
 * selection. Kind 2 tracks focus on an AlphaHolder, and any other value restyles a
 * GenerateAiActivity tab when focus arrives.
 */
package app.home

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.selection.AlphaHolder
import app.selection.SelectionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.GenerateAiActivity

class FocusChangeListener(private val target: Any, private val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as BrowserFragment
                if (!hasFocus) {
                    // Runs hideSuggestions in a new coroutine on the IO dispatcher, in a scope
                    // created for this call alone rather than one owned by the fragment.
                    CoroutineScope(Dispatchers.IO).launch {
                        fragment.hideSuggestions()
                    }
                }
            }

            // Runs on both gaining and losing focus, because hasFocus is never consulted in this
            // branch.
            1 -> {
                (target as SelectionController).applySelection((target as SelectionController).currentSelection())
            }

            2 -> {
                (target as AlphaHolder).focused = hasFocus
                (target as AlphaHolder).refreshState()
                // Losing focus also deactivates the holder and clears showing, after refreshState
                // has already seen the new focused value.
                if (!hasFocus) {
                    (target as AlphaHolder).setActive(false)
                    (target as AlphaHolder).showing = false
                }
            }

            else -> {
                hasFocus.let {
                    // Only gaining focus changes anything, so losing focus leaves the tab's
                    // colours and needsReset as they were.
                    if (it) {
                        (target as GenerateAiActivity).needsReset = false
                        (target as GenerateAiActivity).logEvent("generate_activity_tone_else")

                        (target as GenerateAiActivity).currentTab.setTextColor(
                            ContextCompat.getColor(
                                (target as GenerateAiActivity),
                                R.color.navy_opacity
                            )
                        )
                        (target as GenerateAiActivity).currentTab.setBackgroundTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    (target as GenerateAiActivity),
                                    R.color.orange_opacity_80
                                )
                            )
                        )
                    }


                }
            }
        }
    }
}
