/*
 * Runs one deferred UI action picked by mode, casting target to the activity that action needs:
 * clipboard link handling in MainActivity (20), a scroll animation in MoviesActivity (21),
 * advancing the premium slider (22), hiding player overlays (23), and PIN setup or unlock (26).
 * Any other mode does nothing. Each cast runs outside the try blocks, so pairing a mode with the
 * wrong activity throws ClassCastException from run.
 */
package callbacks

import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.home.ScrollResetAnimatorListener
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity
import video.downloader.fastdownloader.download.R

class DeferredActionRunnable(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            20 -> {
                val act = target as MainActivity
                // Every exception from reading the clipboard through handing off the link is
                // swallowed, so a failure here does nothing visible.
                try {
                    val cm = act.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clip = cm?.primaryClip
                    val item = clip?.getItemAt(0)
                    // With no clip text, link falls back to the Char 'a', whose string "a" fails
                    // the URL check below and ends the step.
                    val link = item?.text ?: 'a'
                    val label = cm?.primaryClipDescription?.label
                    // A null label becomes "null", which does not match, so only clips labelled
                    // with "Video Link" in any case are skipped.
                    if (label.toString().contains("Video Link", ignoreCase = true)) return
                    val linkAlt = if (link.toString().contains("Facebook", ignoreCase = true) ||
                        link.toString().contains("fb", ignoreCase = true)) {
                        "https://" + link.toString().substringAfter("https://", link.toString())
                    } else if (link.toString().contains("tiktok", ignoreCase = true)) {
                        "https://" + link.toString().substringAfter("https://", link.toString())
                    } else if (link.toString().contains("instagram", ignoreCase = true)) {
                        // Drops everything from the first "?igsh" on; text without it is kept
                        // whole.
                        link.toString().substringBefore("?igsh")
                    } else {
                        link.toString()
                    }
                    Log.i("dfkjlvgndlkjf", "onResume: link $linkAlt === $link")
                    // Invalid text ends the step here, before the clipboard is cleared.
                    if (!URLUtil.isValidUrl(linkAlt)) return
                    act.clearClipboard()
                    Log.i("data", "onResume: link ${linkAlt}===isfromTile")
                    // The flag is reset in both branches, so a tile launch routes only the next
                    // valid link to processTileLink.
                    if (MainActivity.fromQuickTile) {
                        MainActivity.fromQuickTile = false
                        act.homeFragment.processTileLink(linkAlt)
                    } else {
                        MainActivity.fromQuickTile = false
                        act.homeFragment.processLink(linkAlt)
                    }
                } catch (e: Exception) {
                }
            }
            21 -> {
                val act = target as MoviesActivity
                val scrollView = act.binding.thirteenth as HorizontalScrollView
                // A single target value makes the animator start from the view's current scrollX
                // and move to 300 over 1000 ms.
                val anim = ObjectAnimator.ofInt(scrollView, "scrollX", 300)
                anim.duration = 1000
                anim.addListener(ScrollResetAnimatorListener(act, 3))
                anim.start()
            }
            22 -> {
                val page = target as PremiumActivity
                // The handler reschedules slideRunnable 2000 ms later on every run, before the
                // page changes.
                page.handler.postDelayed(page.slideRunnable, 2000)
                // Wraps around: with 4 page icons, page 3 returns to page 0, while page 1 moves to
                // page 2. The page count is taken from pageIcons.size.
                val isLast = with(page.binding.sliderPager as ViewPager) { currentItem == page.pageIcons.size - 1 }
                if (isLast) {
                    (page.binding.sliderPager as ViewPager).setCurrentItem(0, true)
                } else {
                    (page.binding.sliderPager as ViewPager).setCurrentItem(
                        (page.binding.sliderPager as ViewPager).getCurrentItem() + 1,
                        true
                    )
                }
            }
            23 -> {
                val act = target as VideoPlayerActivity
                try {
                    // Each overlay is set INVISIBLE only if it is visible. A null overlay makes !!
                    // throw, which the catch swallows, so a null progressOverlay also leaves the
                    // seek overlay unhidden.
                    if (with(act.progressOverlay!!) { (contentView as View).getVisibility() } == View.VISIBLE) {
                        with(act.progressOverlay!!) { (contentView as View).visibility = View.INVISIBLE }
                    }
                    if (with(act.seekOverlay!!) { (contentView as View).getVisibility() } == View.VISIBLE) {
                        with(act.seekOverlay!!) { (contentView as View).visibility = View.INVISIBLE }
                    }
                } catch (e: Exception) {
                }
            }
            26 -> {
                val act = target as SetupAuthenticationActivity
                val prefs = act.pref
                val saved = prefs.getString("privatePassword")
                val dots = act.digitList
                // A null or empty saved password means setup mode; otherwise the entry is checked
                // against the saved PIN.
                if (saved == null || saved.length == 0) {
                    // First setup pass: the entry moves to pendingCode, the input and dots are
                    // cleared (showDigits gets 0), and the titles ask for confirmation.
                    if (act.pendingCode.length == 0) {
                        act.pendingCode = act.enteredCode
                        act.enteredCode = ""
                        dots.clear()
                        act.showDigits(dots.size)
                        (act.binding.sixth as TextView).setText(act.getString(R.string.pin_confirm_title))
                        act.binding.hintText.setText(act.getString(R.string.pin_confirm_subtitle))
                    } else {
                        // Second pass: a match passes the PIN to SecurityQuestionActivity under
                        // "privatePassword" and finishes this screen.
                        if (act.pendingCode == act.enteredCode) {
                            val intent = Intent(act, SecurityQuestionActivity::class.java)
                            intent.putExtra("privatePassword", act.pendingCode)
                            act.startActivity(intent)
                            act.finish()
                        } else {
                            // On a mismatch pendingCode is kept, so after "1234" then "1243", the
                            // next entry is compared with "1234" again.
                            act.enteredCode = ""
                            dots.clear()
                            act.showDigits(dots.size)
                            (act.binding.errorText as TextView).setVisibility(View.VISIBLE)
                            (act.binding.errorText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                2131232411,
                                0,
                                0,
                                0
                            )
                            act.binding.errorText.text = act.getString(R.string.pin_mismatch)
                        }
                    }
                } else {
                    // Unlock mode: a matching entry opens PrivateVaultActivity; a wrong one clears
                    // the input and shows the pin_wrong message.
                    if (saved == act.enteredCode) {
                        act.finish()
                        act.startActivity(Intent(act, PrivateVaultActivity::class.java))
                    } else {
                        act.enteredCode = ""
                        dots.clear()
                        act.showDigits(dots.size)
                        (act.binding.errorText as TextView).setVisibility(View.VISIBLE)
                        (act.binding.errorText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                            2131232411,
                            0,
                            0,
                            0
                        )
                        act.binding.errorText.text = act.getString(R.string.pin_wrong)
                    }
                }
            }
            else -> {
            }
        }
    }
}
