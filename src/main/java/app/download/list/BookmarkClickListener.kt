/*
 * Handles a click on a bookmark by action: 0 passes the bookmark to the host activity's
 * saveHistory with false, and any other value shares a link built from the bookmark's URL, title
 * and favicon.
 */
package app.download.list

import android.net.Uri
import android.view.View
import app.callbacks.ActionLambda
import app.compare.AppUtils
import app.model.Bookmark
import video.downloader.fastdownloader.download.activities.BookmarkActivity

class BookmarkClickListener(
    val owner: MediaListAdapter,
    val data: Bookmark,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bookmark = data

        when (action) {
            0 -> {
                // owner.source must be a BookmarkActivity here, or the cast throws.
                val activity = owner.source as BookmarkActivity
                activity.saveHistory(bookmark, false)
            }
            else -> {
                val ctx = owner.owner as android.content.Context
                AppUtils.shareDeepLink(
                    ctx,
                    bookmark.websiteTitle.toString(),
                    Uri.parse("https://links.example/website?url=" + Uri.encode(bookmark.url.toString())),
                    Uri.parse(bookmark.favicon.toString()),
                    ActionLambda(owner, 15)
                )
            }
        }
    }
}
