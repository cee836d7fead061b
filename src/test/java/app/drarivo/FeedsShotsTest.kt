package app.drarivo

import android.Manifest
import android.content.ComponentName
import android.view.View
import androidx.work.testing.WorkManagerTestInitHelper
import database.DatabaseHolder
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.os.Looper
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ShortVideoServer
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import app.download.list.TabPagerAdapter
import testsupport.goOnline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.Player
import java.time.Duration
import testsupport.waitFor

// The Shots tab's For-you page pages through the short-video stand-in's trending videos, and a video
// can be downloaded from its quality sheet.
@RunWith(RobolectricTestRunner::class)
class FeedsShotsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openShotsTab(): MainActivity {
        ApiConstants.drariVoBaseUrl = ShortVideoServer().baseUrl()
        // The main screen binds FileDownloader's download service; Robolectric needs its binder handed in.
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.id_7f0a02a4
        return main
    }

    @Test
    fun shotsTabListsAndDownloadsVideos() {
        val main = openShotsTab()
        val feed = main.shotsFragment.feedFragment
        // Polls up to 1200 times with 25 ms sleeps (about 30 s), idling the main looper so the
        // feed's posted work can finish. The loop ends without failing, and the asserts that
        // follow catch a timeout.
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (feed.isAdded && feed.videos.isNotEmpty() && feed.binding.pager.adapter != null) break
            Thread.sleep(25)
        }
        assertEquals(main.shotsFragment, main.currentFragment)
        assertEquals(500, feed.pageAdapter.fragments.size)
        val first = feed.pageAdapter.getFragment(0) as ShotsItemFragment
        assertEquals("funny video 1", first.videoItem.name)
        // The current item's player is prepared with the stand-in's media.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); first.binding.playerView.player!!.playbackState == Player.STATE_READY }
        // Its download button opens the quality sheet; the sheet's download card queues the video.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        first.binding.downlaodButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.id_7f0a0397).performClick()
        // A lambda, so that each poll queries the database afresh for records with the first
        // video's URL.
        val files = { DatabaseHolder.getDatabase(app)!!.fileDao().getFilesByUrl(first.videoItem.url) }
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (files().isNotEmpty()) break
            Thread.sleep(25)
        }
        // single() also fails if the tap stored more than one record for that URL.
        assertEquals("480P", files().single().quality)
    }

    // The Trending sub-tab lists the stand-in's trending videos in rows; a row opens the hot player at that video.
    @Test
    fun trendingTabListsRowsThatOpenTheirVideo() {
        val main = openShotsTab()
        goOnline()
        waitFor { main.shotsFragment.view != null }
        val pager = main.shotsFragment.binding.viewPager as ViewPager
        // Selects index 0, whose adapter fragment is cast below to the trending page.
        pager.currentItem = 0
        val trending = (pager.adapter as TabPagerAdapter).fragments[0] as ShotsTrendingFragment
        waitFor { trending.view != null && (trending.binding.recycler as RecyclerView).childCount > 0 }
        val list = trending.binding.recycler as RecyclerView
        // Taps position 1 rather than 0, so the start-position check below can only pass if the
        // value comes from the tapped row.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(HotVideoPlayer::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // HotVideoPlayer's list and start position are static fields, read here right after the
        // start intent.
        assertEquals(1, HotVideoPlayer.startPosition)
        assertEquals("music video 2", HotVideoPlayer.videoList[1].name)
    }
}
