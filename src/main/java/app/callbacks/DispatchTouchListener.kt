/*
 * Routes one View.OnTouchListener to one of several per-screen touch behaviours, picked by kind
 * and applied to an untyped target that each branch casts to the type it expects. Most branches
 * react only to ACTION_UP. The search-field branches treat a touch near the field's right edge,
 * within the width of its end compound drawable, as a tap on that icon, then either clear the text
 * directly or launch a clearing coroutine on the activity's lifecycleScope. Other branches combine
 * delegate listeners, toggle inline playback, hold a dialog non-cancelable during a press, reset a
 * language list, or manage parent interception. A kind that does not match its target fails with
 * ClassCastException, and kinds 9 to 12, negatives and values above 15 all land in the else
 * branch.
 */
package app.callbacks

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.click.clearSearchCoroutine
import app.config2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import download.prompts.DelayedStartCoroutine
import download.prompts.HotItemFragment
import app.search.clearSearchField
import app.search.SearchClearContinuation
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * [View.OnTouchListener] that runs one of several touch behaviours on
 * [target], picked by the integer [kind].
 */
class DispatchTouchListener(
    private val target: Any?,
    private val kind: Int,
) : View.OnTouchListener {

    /**
     * Returning true tells Android the event is consumed; false lets the view's own handling, such
     * as cursor placement or focus, continue. The casts in branches 0 and 1 cannot check the
     * function parameter types at runtime, so only the outer type is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        // --- Delegates to a wrapped (View, MotionEvent) -> Boolean function.
        0 -> (target as (View?, MotionEvent?) -> Boolean).invoke(v, event)

        // --- Combined OnTouch: runs every delegate listener, consumed if any of them consumed.
        1 -> {
            var dispatch = false
            // Every listener runs even after one returns true, so none is skipped. For example,
            // listeners returning false, true, false all execute and the result is true. v!! and
            // event!! throw if Android passes null.
            for (listener in (target as List<(View, MotionEvent) -> Boolean>)) {
                if (listener(v!!, event!!)) dispatch = true
            }
            dispatch
        }

        // --- CountryWiseTrendsActivity: tap on the search field's end drawable.
        2 -> {
            val instance = target as CountryWiseTrendsActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.input.right
                    // Index 2 of compoundDrawables is the end drawable. If none is set the element
                    // is null, and the catch below swallows the exception, leaving consumed false.
                    val drawableWidth = instance.binding.input.compoundDrawables[2].bounds.width()
                    // Worked example: with input.right at 1000 and a 48-pixel drawable, any rawX
                    // of 902 or more counts as a tap on the icon. The extra 50 widens the hit
                    // zone.
                    if (rawX >= rightBound - drawableWidth - 50) {
                        // Clearing runs on Main inside the activity's lifecycleScope, so it is
                        // cancelled if the activity is destroyed. consumed is set before the
                        // coroutine actually runs.
                        instance.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { clearSearchCoroutine(instance) },
                        )
                        consumed = true
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- FacebookActivity: clear search field tap.
        3 -> {
            val instance = target as FacebookActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.editor.right
                    val drawableWidth = instance.binding.editor.compoundDrawables[2].bounds.width()
                    // This hit zone uses a 30-pixel margin instead of 50, and the tap is consumed
                    // only when the field has text. A tap on the icon of an empty field falls
                    // through to normal EditText handling.
                    if (rawX >= rightBound - drawableWidth - 30) {
                        if (instance.binding.editor.text.toString().isNotEmpty()) {
                            instance.binding.editor.setText("")
                            AppConfig.hideKeyboard(instance)
                            consumed = true
                        }
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- InstagramActivity: clear search field tap.
        4 -> {
            val instance = target as InstagramActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.editor.right
                    val drawableWidth = instance.binding.editor.compoundDrawables[2].bounds.width()
                    // Same hit test and clear-then-hide-keyboard sequence as the Facebook branch,
                    // applied to this activity's editor.
                    if (rawX >= rightBound - drawableWidth - 30) {
                        if (instance.binding.editor.text.toString().isNotEmpty()) {
                            instance.binding.editor.setText("")
                            AppConfig.hideKeyboard(instance)
                            consumed = true
                        }
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- TiktokActivity: clear search field tap.
        5 -> {
            val instance = target as TiktokActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.editor.right
                    val drawableWidth = instance.binding.editor.compoundDrawables[2].bounds.width()
                    // Same 30-pixel hit test as the other web-activity branches; nothing is
                    // consumed when the text is already empty.
                    if (rawX >= rightBound - drawableWidth - 30) {
                        if (instance.binding.editor.text.toString().isNotEmpty()) {
                            instance.binding.editor.setText("")
                            AppConfig.hideKeyboard(instance)
                            consumed = true
                        }
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- TwitterActivity: clear search field tap.
        6 -> {
            val instance = target as TwitterActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.editor.right
                    val drawableWidth = instance.binding.editor.compoundDrawables[2].bounds.width()
                    // Same rule again: clear and hide the keyboard only if the editor has text,
                    // otherwise return false.
                    if (rawX >= rightBound - drawableWidth - 30) {
                        if (instance.binding.editor.text.toString().isNotEmpty()) {
                            instance.binding.editor.setText("")
                            AppConfig.hideKeyboard(instance)
                            consumed = true
                        }
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- HotItemFragment: tap to pause / start the inline video.
        7 -> {
            val instance = target as HotItemFragment
            // This runs only for ACTION_UP, so each tap toggles playback once.
            if (event!!.action == MotionEvent.ACTION_UP) {
                // The icon is made visible on every tap, whether playback pauses or starts.
                instance.binding.playPauseIcon.visibility = View.VISIBLE
                // If player is null the safe call yields null, which is not true, so startPlayback
                // is called.
                if (instance.binding.playerView.player?.isPlaying == true) {
                    instance.pausePlayback()
                } else {
                    instance.startPlayback()
                }
                // The coroutine is started in a new IO scope that is not tied to the fragment's
                // lifecycle, and a new one starts on every tap.
                CoroutineScope(Dispatchers.IO).launch(block = DelayedStartCoroutine(instance))
            }
            // Always false, so the player view still receives the event.
            false
        }

        // --- Dialog: not cancelable while a touch is held down.
        8 -> {
            val instance = target as BottomSheetDialog
            // While a finger is down the dialog cannot be cancelled. If neither UP nor CANCEL ever
            // arrives, it stays non-cancelable.
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                instance.setCancelable(false)
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                instance.setCancelable(true)
            }
            false
        }

        // --- LanguageActivity: clears the list's choices and checks the separate checked view.
        14 -> {
            // There is no action check, so DOWN, MOVE and UP each repeat the reset.
            val instance = target as LanguageActivity
            val listView = instance.binding.languageList
            // Clearing the list's choices and forcing a relayout unchecks every row, so
            // currentLanguage is the only checked item afterwards.
            listView.clearChoices()
            listView.requestLayout()
            instance.binding.currentLanguage.isChecked = true
            instance.selectionPending = false
            false
        }

        // --- FeedbackActivity: keeps the parent from intercepting touches while the input has focus.
        13 -> {
            val instance = target as FeedbackActivity
            var consumed = false
            // Nothing happens unless the input has focus; otherwise the parent may intercept as
            // usual.
            if (instance.binding.inputField.hasFocus()) {
                v!!.parent.requestDisallowInterceptTouchEvent(true)
                val action = event!!.action
                // Masking with 0xff drops the pointer-index bits, the same as actionMasked. On a
                // scroll action interception is allowed again and the event is consumed.
                if ((action and 0xff) == MotionEvent.ACTION_SCROLL) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    consumed = true
                }
            }
            consumed
        }

        // --- CountryWiseVideoActivity: tap on the search field's end drawable.
        15 -> {
            val instance = target as CountryWiseVideoActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.input.right
                    val drawableWidth = instance.binding.input.compoundDrawables[2].bounds.width()
                    // Same 50-pixel hit zone as the trends branch, but clearing goes through
                    // clearSearchField.
                    if (rawX >= rightBound - drawableWidth - 50) {
                        instance.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { clearSearchField(instance) },
                        )
                        consumed = true
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }

        // --- SearchVideoActivity: tap on the search field's end drawable.
        else -> {
            // Reached for every kind not matched above. Hit testing uses etExploreVideo, and the
            // clear runs through a new SearchClearContinuation on each tap.
            val instance = target as SearchVideoActivity
            var consumed = false
            if (event!!.action == MotionEvent.ACTION_UP) {
                try {
                    val rawX = event.rawX
                    val rightBound = instance.binding.etExploreVideo.right
                    val drawableWidth = instance.binding.etExploreVideo.compoundDrawables[2].bounds.width()
                    if (rawX >= rightBound - drawableWidth - 50) {
                        instance.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { SearchClearContinuation(instance).clearSearch() },
                        )
                        consumed = true
                    }
                } catch (_: Exception) {
                }
            }
            consumed
        }
    }
}
