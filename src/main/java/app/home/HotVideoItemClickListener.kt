/*
 * Reacts to a tap on a trending video: with a network connection it fills HotVideoPlayer's static
 * fields from the tapped item and the fragment's trendItems, then starts that activity; without
 * one it shows a short no-internet toast. The static fields are the hand-off to the player, so
 * each click overwrites what an earlier click left there. The position passed in only selects one
 * of the when branches, and the page index is found again from trendItems rather than taken from
 * position. Positions up to 3 build the Intent from the activity, later ones from the fragment's
 * context.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

/**
 * Opens HotVideoPlayer at video, using the fragment's trendItems as the list to page through.
 * Every position branch runs the same steps.
 */
class HotVideoItemClickListener(val context: FragmentActivity , val drariVoFragment: BrowserFragment , val video: DrariVoData, val position:Int) : View.OnClickListener {

    /**
     * Offline, nothing changes on HotVideoPlayer and only a toast is shown.
     */
    override fun onClick(v: View) {
        // position is compared against 0 to 6; any other value, including a negative one, lands in
        // else.
        when (position) {
            0 -> {
                // Connectivity is checked at click time, not when the listener is built, so the
                // same row can open the player on one tap and show the toast on the next.
                if (AppConfig.isNetworkAvailable(context)) {
                    // Reset on every online tap, so a value left by another entry into
                    // HotVideoPlayer does not carry over.
                    HotVideoPlayer.showAllVideos = false

                    // indexOf returns the first equal item's index, or -1 when video is not in
                    // trendItems.
                    val i = drariVoFragment.trendItems.indexOf(video)
                    // For trendItems [A, B, C], tapping B stores 1. If video is not in the list,
                    // -1 is stored as is, with no check.
                    HotVideoPlayer.pageIndex = i
                    // The tag is fixed to "all" here; nothing from the tapped video is used for
                    // it.
                    HotVideoPlayer.selectedTag = "all"
                    // This entry path always turns the interstitial off, whatever an earlier
                    // caller set.
                    HotVideoPlayer.showInterstitialAd = false
                    // Cleared and then refilled so pageIndex points into the same list it was
                    // computed from.
                    HotVideoPlayer.cachedVideos.run {
                        // Without clear, addAll would append after the earlier contents and
                        // pageIndex would point at an old item; for example, after an earlier list
                        // of 3, index 1 would still name the old second item.
                        clear()
                        // If trendItems is empty, cachedVideos ends empty and pageIndex is -1.
                        addAll(drariVoFragment.trendItems)
                    }

                    // The static fields are all set before the activity starts, so they are in
                    // place when it opens.
                    val intent = Intent(context, HotVideoPlayer::class.java)
                    // The activity passed to the constructor starts the player in every branch,
                    // including those that build the Intent from the fragment's context.
                    context.startActivity(intent)
                } else {
                    // The message comes from the tapped view's resources, and the Toast is built
                    // with the activity as its context.
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 0.
            1 -> {
                // Each branch repeats the online check itself; a when branch never runs on into
                // the next one.
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    // The index is computed the same way as in position 0, so tapping a row at
                    // position 1 does not force page 1.
                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    val intent2 = Intent(context, HotVideoPlayer::class.java)
                    context.startActivity(intent2)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 0.
            2 -> {
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    // No extras are put on the Intent; the tap's data travels only through the
                    // static fields set above.
                    val intent = Intent(context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 0.
            3 -> {
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    // run is used only as a scope for the two calls; its result is discarded.
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    val intent = Intent(context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 0.
            4 -> {
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    // From position 4 on, the Intent is built with drariVoFragment.context
                    // instead of context. The start still goes through context.
                    val intent = Intent(drariVoFragment.context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 4.
            5 -> {
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    val intent = Intent(drariVoFragment.context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as position 4.
            6 -> {
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    val intent = Intent(drariVoFragment.context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    // The offline path shows the same toast for every position.
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Same steps as position 4.
                if (AppConfig.isNetworkAvailable(context)) {
                    HotVideoPlayer.showAllVideos = false

                    // In the else branch too, pageIndex comes from trendItems, never from
                    // position, so a large position such as 12 still yields the tapped item's list
                    // index.
                    val i = drariVoFragment.trendItems.indexOf(video)
                    HotVideoPlayer.pageIndex = i
                    HotVideoPlayer.selectedTag = "all"
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.cachedVideos.run {
                        clear()
                        addAll(drariVoFragment.trendItems)
                    }

                    val intent = Intent(drariVoFragment.context, HotVideoPlayer::class.java)
                    context.startActivity(intent)
                } else {
                    Toast.makeText(
                        context,
                        v.resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
