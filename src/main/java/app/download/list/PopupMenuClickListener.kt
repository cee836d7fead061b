/*
 * Handles the choices in a bookmark's popup menu, picked by action. Action 0 copies the bookmark
 * URL to the clipboard, shows a toast and closes the popup, then shows an interstitial ad if a
 * host activity is present. Action 1 and any other value pass the bookmark to saveHistory with
 * false or true and close the popup.
 */
package app.download.list

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.R

class PopupMenuClickListener(
    val owner: MediaListAdapter,
    val data: app.model.Bookmark,
    val popupWindow: PopupWindow,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bookmark = data
        val pw = popupWindow

        when (action) {
            0 -> {
                // owner.owner must be a Context to reach the clipboard service and string
                // resources, or the cast throws.
                val clipboard = (owner.owner as android.content.Context)
                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Video Link", bookmark.url)
                clipboard.primaryClip = clip

                val ctx = owner.owner
                Toast.makeText(ctx, ctx.resources.getString(R.string.link_copied), Toast.LENGTH_SHORT).show()

                pw.dismiss()

                // The nullable cast skips the ad when source is null, but a non-null source of
                // another type still throws.
                val activity = owner.source as BookmarkActivity?

                activity?.let { a ->
                    val t = a.resources.getString(R.string.Inner_Interstitial)
                    AppUtils.showInterstitialAd(
                        a,
                        t,
                        "inner",
                        OpenPremiumAction(a, 1),
                        NO_OP_ALT,
                        true
                    )
                }
            }

            1 -> {
                val activity = owner.source as BookmarkActivity
                activity.saveHistory(bookmark, false)
                pw.dismiss()
            }

            else -> {
                val activity = owner.source as BookmarkActivity
                activity.saveHistory(bookmark, true)
                pw.dismiss()
            }
        }
    }
}
