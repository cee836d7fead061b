/*
 * Routes touch events for several BrowserFragment views through one listener, and the mode passed
 * in picks the behaviour. Modes 0, 1 and the default case wait for a finger to lift over the
 * right-hand compound drawable of a text field, then paste, clear, reset or start voice search.
 * Mode 2 drags the floating download button and treats a quick tap as a click. All state lives on
 * the fragment: its binding, the isAutoPlay, isButtonAnimating and isAdLoaded flags, the current
 * URL, title and video data, and the drag coordinates. ACTION_DOWN stores those coordinates for
 * the later ACTION_MOVE and ACTION_UP events to read.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.compare.AppUtils
import app.config2.AppConfig
import app.dialog.BottomDialog
import java.util.Locale
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * Mode 0 serves inputTwo, mode 1 serves input, mode 2 serves the draggable floating button, and
 * any other value serves inputOne; the mode is fixed at construction.
 */
class ActionTouchListener(
    val fragment: BrowserFragment,
    val mode: Int
) : View.OnTouchListener {

    /**
     * Returning true consumes the event so the view skips its own handling, while false lets the
     * text field process the touch as usual, for example to place the cursor.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            // --- Case 0: inputTwo drawable (paste or clear) ---
            0 -> {
                // Any exception in this branch is swallowed and falls through to return false, for
                // instance when the field has no right drawable and compoundDrawables[2] is null.
                try {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        // Check if touching the drawable (Drawable on Right)
                        val drawableRight = fragment.binding.inputTwo.right - fragment.binding.inputTwo.compoundDrawables[2].bounds.width() - 30
                        // The lift counts as an icon hit when rawX is at or beyond the field's
                        // right edge minus the icon width minus a 30 px margin; with right 1000
                        // and a 60 px icon the threshold is 910, so rawX 920 hits and 900 does
                        // not.
                        if (event.rawX >= drawableRight) {
                            if (fragment.getActivity() != null) {

                                // isAutoPlay decides what the icon does: when true it pastes a URL
                                // from the clipboard into inputOne, otherwise it clears inputTwo.
                                if (fragment.isAutoPlay) {

                                    // --- Paste URL from the clipboard ---
                                    (fragment.activity as MainActivity).logEvent("PasteToDownload_PasteButton")

                                    // Access clipboard manager using the main Activity's context
                                    val clipboard = (fragment.activity as MainActivity).getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                                    val clip = clipboard?.primaryClip
                                    // Only the first clip item is read; with no clipboard service
                                    // or no clip, the ?. chain leaves item and pasteData null.
                                    val item: ClipData.Item? = clip?.getItemAt(0)
                                    var pasteData: Any? = item?.text

                                    // The substituted 'a' fails URLUtil.isValidUrl, so an empty
                                    // clipboard ends in the toast branch.
                                    if (pasteData == null) {
                                        // Fall back to a placeholder character
                                        pasteData = 'a'
                                    }

                                    // Only text that URLUtil.isValidUrl accepts is pasted; any
                                    // other clipboard text also shows the toast below and the lift
                                    // is not consumed.
                                    if (URLUtil.isValidUrl(pasteData.toString())) {
                                        // Put the pasted URL into inputOne
                                        fragment.binding.inputOne.setText(pasteData.toString())
                                        return true
                                    } else {
                                        Toast.makeText(fragment.activity, "Empty Clipboard", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // Clearing happens only when there is text; on an empty field
                                    // the event falls through to return false.
                                    if (fragment.binding.inputTwo.text.toString().isNotEmpty()) {
                                        fragment.binding.inputTwo.setText("")
                                        AppConfig.appUtils.hideKeyboard(fragment.activity as MainActivity)
                                        return true
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ignored
                }
                return false
            }

            // --- Case 1: binding.input drawable (reset/clear or voice search) ---
            1 -> {
                // Unlike mode 0, an exception here returns true, so a failed lookup still consumes
                // the event.
                try {
                    if (event?.action == MotionEvent.ACTION_UP) {
                        // Check if touching the drawable (Drawable on Right)
                        val drawableRight = fragment.binding.input.right - fragment.binding.input.compoundDrawables[2].bounds.width() - 50
                        // Same hit test as mode 0 but with a 50 px margin, which widens the icon's
                        // touch area; with right 1000 and a 60 px icon the threshold is 890.
                        if (event.rawX >= drawableRight) {
                            if (fragment.getActivity() != null) { // Hide keyboard on any click
                                AppConfig.appUtils.hideKeyboard(fragment.activity as MainActivity)
                            }

                            // isButtonAnimating selects the icon's role: while true it acts as a
                            // reset, otherwise it starts voice search.
                            if (fragment.isButtonAnimating) {

                                // With isAdLoaded set, both flags are cleared. If a page URL is
                                // saved, the title, second URL, video data, query, loading flag
                                // and search text are reset and the download button disabled
                                // before the reload, so data from the previous page is not carried
                                // over.
                                if (fragment.isAdLoaded) {
                                    fragment.isAdLoaded = false
                                    fragment.isButtonAnimating = false
                                    if (fragment.currentUrl != "") {
                                        fragment.currentTitle = ""
                                        fragment.currentUrl2 = ""
                                        fragment.videoData = null
                                        fragment.updateDownloadButton(false)
                                        fragment.lastQuery = ""
                                        fragment.isLoading = false
                                        fragment.searchText = ""
                                        // Reload the saved URL
                                        fragment.binding.webView.loadUrl(fragment.currentUrl)
                                    }
                                } else {
                                    // Without a loaded ad, the web view is hidden and the input
                                    // cleared; an interstitial is shown only when AppConfig
                                    // enables it, with both callbacks empty.
                                    fragment.setWebViewVisible(false)
                                    fragment.binding.input.setText("")
                                    fragment.isButtonAnimating = false
                                    val activity = fragment.activity
                                    if (activity != null && AppConfig.isInterstitialEnabled) {
                                        val speedTitle = activity.resources.getString(R.string.speed)
                                        AppUtils.showInterstitialAd(activity, speedTitle, "inner", {

                                        }, { ->

                                        }, true)
                                    }
                                }
                            } else {
                                /* ---- VOICE SEARCH ---- */
                                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                                    // Requests free-form recognition in the device's default
                                    // locale; the recognized text is delivered to whatever
                                    // callback permissionLauncher was registered with.
                                    putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                                    putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
                                    putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now!")
                                }
                                // ActivityNotFoundException means no installed app handles speech
                                // recognition, so a toast reports it instead of the exception
                                // escaping.
                                try {
                                    fragment.permissionLauncher.launch(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.speech_not_supported), Toast.LENGTH_LONG).show()
                                }
                            }
                            // Any lift over the icon is consumed, whichever branch ran.
                            return true
                        }
                    }
                } catch (e: Exception) {
                    return true
                }
                // Touches outside the icon and actions other than a lift pass through to the
                // field.
                return false
            }

            // --- Case 2: floating download button (dragging and click) ---
            2 -> {
                // The drag runs as a DOWN, MOVE, UP sequence, and DOWN must arrive first because
                // MOVE and UP read the offsets and start time it stores on the fragment.
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // prefsX and prefsY hold the offset between the view's position and the
                        // finger, so moves keep the grab point under the finger; v.x 100 and rawX
                        // 150 give prefsX -50, and a move to rawX 260 puts the button at x 210.
                        fragment.prefsX = v!!.x - event.rawX
                        fragment.prefsY = v.y - event.rawY
                        // finalX and finalY start from containerOne's current position, so a MOVE
                        // whose candidate is rejected leaves the button where it was.
                        fragment.finalX = fragment.binding.containerOne.x
                        fragment.finalY = fragment.binding.containerOne.y
                        fragment.startTime = System.currentTimeMillis() // Record start time for click detection
                    }

                    MotionEvent.ACTION_MOVE -> {
                        fragment.scrollXOffset = event.rawX + fragment.prefsX
                        fragment.scrollYOffset = event.rawY + fragment.prefsY

                        // A new x is accepted only while the whole button stays within 0 and
                        // screenWidth; otherwise finalX keeps its last accepted value and the
                        // button stops short of the edge.
                        if (fragment.scrollXOffset + v!!.width < fragment.screenWidth && fragment.scrollXOffset > 0) fragment.finalX = fragment.scrollXOffset
                        // Keep the button between the top bar and the bottom of the screen
                        if (fragment.resources.getDimension(R.dimen.top_bar_height_browser) + (fragment.scrollYOffset + v.height) <
                            fragment.screenHeight - fragment.resources.getDimension(R.dimen.tabHDp10) &&
                            fragment.scrollYOffset > fragment.binding.rowTwenty.getHeight()) {
                            // The y bound adds the top bar height to the button's bottom and
                            // requires the sum to stay below screenHeight minus tabHDp10, and the
                            // top must lie below rowTwenty's height; failing either keeps the
                            // previous finalY.
                            fragment.finalY = fragment.scrollYOffset
                        }

                        // A zero-duration animation moves the view straight to the clamped
                        // position on each MOVE.
                        v.animate().x(fragment.finalX).y(fragment.finalY).setDuration(0).start()
                    }

                    // On lift, containerOne's on-screen position replaces the raw candidate values
                    // that MOVE left in the scroll offsets. A touch lasting 200 ms or more counts
                    // only as a drag, so no click action runs.
                    MotionEvent.ACTION_UP -> {
                        val x = IntArray(2)
                        fragment.binding.containerOne.getLocationOnScreen(x)
                        fragment.scrollXOffset = x[0].toFloat()
                        fragment.scrollYOffset = x[1].toFloat()

                        // Treat a touch shorter than 200 ms as a click
                        if (System.currentTimeMillis() - fragment.startTime < 200) {

                            fragment.activity?.let {
                                (it as MainActivity).logEvent("video_floating_btn_clicked")
                                it.logEvent("DownloadButtonClick")
                            }
                            // --- DOWNLOAD BUTTON ACTION (Click Logic) ---
                            if (fragment.binding.iconOne.tag == "true") {

                                // A "true" tag on iconOne selects the download action. A nonblank
                                // currentTitle builds video data from the page, while a blank one
                                // falls back to the previously extracted fragment.videoData.
                                if (fragment.currentTitle.trim().toString().isNotEmpty()) {

                                    // A YouTube host in either the URL or the title, or the
                                    // encrypted-vtbn0.gstatic string in the title, opens the
                                    // restriction dialog instead of a download.
                                    if (fragment.currentUrl.contains("youtube", ignoreCase = true) ||
                                        fragment.currentUrl.contains("youtu.be", ignoreCase = true) ||
                                        fragment.currentTitle.contains("youtu.be", ignoreCase = true) ||
                                        fragment.currentTitle.contains("youtube", ignoreCase = true) ||
                                        fragment.currentTitle.contains("encrypted-vtbn0.gstatic", ignoreCase = true)
                                    ) {

                                        fragment.showYoutubeRestrictionDialog()

                                    } else {
                                        if (fragment.currentTitle.trim().toString().isNotEmpty()) {
                                            try {
                                                if (fragment.currentTitle != "") {

                                                    val host = Uri.parse(fragment.currentUrl).host.toString().replace(".com", "").replace(".co", "")
                                                    // A single VideoUrls entry built from "480 ", "480
                                                    // ", "mp4" and the title is wrapped into a
                                                    // VideoApiData marked success, with currentUrl2
                                                    // passed as the duration and the URL host as the
                                                    // extractor.
                                                    val vurl = VideoUrls("480 ", "480 ", "mp4", fragment.currentTitle)
                                                    val vData = VideoApiData(
                                                        status = "success",
                                                        description = "",
                                                        extractor = host,
                                                        duration = fragment.currentUrl2,
                                                        title = fragment.currentTitle,
                                                        cookie = "",
                                                        video_image_url = "",
                                                        video_urls = mutableListOf(vurl)
                                                    )

                                                    fragment.showQualitySheet(vData, fragment.currentTitle,
                                                        fragment.currentTitle, false)

                                                }
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                } else {
                                    // Nothing happens when videoData is null, and exceptions from
                                    // showQualitySheet are swallowed.
                                    try {
                                        // Data already extracted, show the quality sheet directly
                                        fragment.videoData?.let {
                                            fragment.showQualitySheet(it, fragment.currentTitle,
                                                fragment.currentTitle, false)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }

                            } else {
                                // Browser icon is active. Hide keyboard and show the browser dialog.
                                val activity = fragment.getActivity()
                                // When iconOne is not tagged "true", a bottom dialog from the
                                // popbrowser layout offers to load currentUrl in the browser or to
                                // close; a detached fragment skips this.
                                if (activity != null) {

                                    AppConfig.appUtils.hideKeyboard(activity)
                                    val view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.popbrowser, null, false)
                                    // missingId tracks which required child is being looked up, so
                                    // the exception below can name the one not found.
                                    var missingId = R.id.popWeb
                                    val popWeb = androidx.viewbinding.ViewBindings.findChildViewById<View>(
                                        view,
                                        R.id.popWeb
                                    ) as TextView?
                                    if (popWeb != null) {
                                        missingId = R.id.popClear
                                        val popClear = androidx.viewbinding.ViewBindings.findChildViewById<View>(
                                            view,
                                            R.id.popClear
                                        ) as Button?
                                        if (popClear != null) {
                                            val dialog = BottomDialog(activity, R.style.BottomSheetDefaultDialogTheme)
                                            dialog.setContentView(view)

                                            popClear.setOnClickListener { dialog.dismiss() }
                                            popWeb.setOnClickListener {
                                                fragment.loadBrowser(fragment.currentUrl, activity)
                                                dialog.dismiss()
                                            }

                                            dialog.show()
                                            // Returning here skips the throw below, which is
                                            // reached only when popWeb or popClear is absent from
                                            // the layout.
                                            return true
                                        }
                                    }
                                    val resourceName = view.resources.getResourceName(missingId)
                                    // Mode 2 has no catch around this, so the exception propagates
                                    // out of onTouch.
                                    throw NullPointerException("Missing required view with ID: $resourceName")
                                }
                            }

                        }
                    }
                }
                // Mode 2 consumes every event, including DOWN, so it keeps receiving the MOVE and
                // UP events of the gesture.
                return true
            }

            // --- Other modes: inputOne clear drawable ---
            else -> {
                // Same right-icon hit test as mode 0 with a 30 px margin, applied to inputOne; it
                // clears only non-empty text and consumes the lift only in that case.
                if (event?.action == MotionEvent.ACTION_UP) {
                    try {
                        val drawableRight = fragment.binding.inputOne.right - fragment.binding.inputOne.compoundDrawables[2].bounds.width() - 30
                        if (event.rawX >= drawableRight) {
                            if (fragment.getActivity() != null) {

                                if (fragment.binding.inputOne.text.toString().isNotEmpty()) {
                                    fragment.binding.inputOne.setText("")
                                    AppConfig.appUtils.hideKeyboard(fragment.activity as MainActivity)
                                    return true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignored
                    }
                }
                // Exceptions, such as a missing right drawable, and all other touches return
                // false, so inputOne handles them itself.
                return false
            }
        }
    }
}
