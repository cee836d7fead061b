/*
 * Runs the click for a row of a DrariVoAdapter: it either opens DrariVoDetailActivity or hands the
 * adapter's items to HotVideoPlayer and starts it. Kinds 0 and 1 share the same play steps, and
 * kind 0 only adds the tag check in front of them. No data travels in the Intent: the play steps
 * write HotVideoPlayer's shared static fields first and only then start the activity.
 */
package app.download.list

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity

/**
 * kind 0 opens the detail screen for "all" and plays any other category; kind 1 always plays; any
 * other kind does nothing (see ClickActionCases.kt).
 */
class ClickAction(val owner: Any, val position: Int,val kind: Int) : () -> Unit {

    override fun invoke() {
        when(kind) {
            0 -> {
                // owner must be a DrariVoAdapter for kinds 0 and 1; anything else throws
                // ClassCastException here.
                val item = owner as DrariVoAdapter
                val adapter = position
                // Only the "all" category opens DrariVoDetailActivity; every other category goes
                // to the player.
                if ((item.tagName) == "all") {
                    // This path skips the network check and starts from the adapter's context, not
                    // its activity.
                    val context = item.context
                    context.startActivity(Intent(context, DrariVoDetailActivity::class.java))
                } else {
                    (item.activity)?.let {
                        // The let block above skips everything when the adapter's activity is
                        // null, so the click then does nothing; without a network only the toast
                        // below is shown.
                        if (AppUtils.isNetworkAvailable(it)) {
                            HotVideoPlayer.isFromSearch = false
                            HotVideoPlayer.startPosition = adapter
                            val dailyId = (item.tagName)
                            Log.i(
                                "apicall",
                                "loadDatafromApi recyleerview: $dailyId "
                            )
                            HotVideoPlayer.category = dailyId
                            HotVideoPlayer.isFromFavorites=false
                            // The playlist is emptied and refilled with the adapter's current
                            // items, so it mirrors item.items at click time; with 10 items and
                            // position 3 the player gets 10 entries and startPosition 3.
                            HotVideoPlayer.playlist.apply {
                                clear()
                                addAll(item.items)
                            }
                            it.startActivity(Intent((item.context), HotVideoPlayer::class.java))
                        }
                        else {
                            Toast.makeText(it,it.resources.getString(R.string.no_internet),Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // These are the same play steps as kind 0 but without the "all" check, so even the
            // "all" category goes to the player.
            1 -> {
                val item = owner as DrariVoAdapter
                val adapter = position
                (item.activity)?.let {
                    if (AppUtils.isNetworkAvailable(it)) {
                        HotVideoPlayer.isFromSearch = false
                        HotVideoPlayer.startPosition = adapter
                        val dailyId = (item.tagName)
                        Log.i(
                            "apicall",
                            "loadDatafromApi recyleerview: $dailyId "
                        )
                        HotVideoPlayer.category = dailyId
                        HotVideoPlayer.isFromFavorites=false
                        HotVideoPlayer.playlist.apply {
                            clear()
                            addAll(item.items)
                        }
                        it.startActivity(Intent((item.context), HotVideoPlayer::class.java))
                    }
                    else {
                        Toast.makeText(it,it.resources.getString(R.string.no_internet),Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else-> {
            }
        }
    }
}
