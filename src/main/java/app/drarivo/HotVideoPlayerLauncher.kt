/*
 * Opens HotVideoPlayer on the fragment's current video: it writes the player's shared static
 * settings and cache, then starts the activity. Every kind branch does the same, and the Boolean
 * argument is unused.
 */
package app.drarivo

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

class HotVideoPlayerLauncher(
    private val fragment: ShotsItemFragment,
    private val activity: FragmentActivity,
    private val target: FragmentActivity,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(inFeed: Boolean) {
        when (kind) {
            0 -> {
                // These static fields are set before startActivity, so they already hold this
                // video's category and flags when the player is launched.
                HotVideoPlayer.showAllVideos = true
                HotVideoPlayer.selectedTag = fragment.videoItem.category
                HotVideoPlayer.showInterstitialAd = false
                val cacheList = HotVideoPlayer.cachedVideos
                // Clearing first leaves the shared cache with exactly one entry, the fragment's
                // video; for example, a prior list of 20 becomes 1.
                cacheList.clear()
                cacheList.addAll(mutableListOf(fragment.videoItem))
                // The intent is built against target but started from activity; both are
                // FragmentActivity instances given at construction.
                val intent = Intent(target, HotVideoPlayer::class.java)
                activity.startActivity(intent)
            }
            1 -> {
                HotVideoPlayer.showAllVideos = true
                HotVideoPlayer.selectedTag = fragment.videoItem.category
                HotVideoPlayer.showInterstitialAd = false
                val cacheList = HotVideoPlayer.cachedVideos
                cacheList.clear()
                cacheList.addAll(mutableListOf(fragment.videoItem))
                val intent = Intent(target, HotVideoPlayer::class.java)
                activity.startActivity(intent)
            }
            else -> {
                HotVideoPlayer.showAllVideos = true
                HotVideoPlayer.selectedTag = fragment.videoItem.category
                HotVideoPlayer.showInterstitialAd = false
                val cacheList = HotVideoPlayer.cachedVideos
                cacheList.clear()
                cacheList.addAll(mutableListOf(fragment.videoItem))
                val intent = Intent(target, HotVideoPlayer::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
