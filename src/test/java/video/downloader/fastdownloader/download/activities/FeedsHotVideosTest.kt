/*
 * Runs the hot-videos flow against the short-video server each test creates, polling with waitFor
 * wherever loading is asynchronous. DrariVoDetailActivity reads the VideoTags preference to build
 * its rows. The intent a row records is replayed by hand into a HotVideoPlayer controller, whose
 * page adapter fills with HotItemFragment pages. The first test follows one page into ExoPlayer
 * preparation, the quality sheet and the Room file table. The second drives the player's lifecycle
 * around a share. The static ApiConstants base URL has to be replaced before any activity is
 * built.
 */
package video.downloader.fastdownloader.download.activities

import testsupport.waitFor
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.download.list.DrariVoAdapter
import download.prompts.HotItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.prefs.PreferenceStore
import standin.ShortVideoServer
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiConstants
import testsupport.goOnline
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.exoplayer2.Player
import com.liulishuo.filedownloader.services.FileDownloadService
import database.DatabaseHolder
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

// The hot videos screen lists a row per saved tag; a row's "see more" opens the hot video
// player, which pages through that category's videos, plays the shown one and downloads it from its quality sheet.
@RunWith(RobolectricTestRunner::class)
class FeedsHotVideosTest {
    @Test
    fun categoryRowOpensHotPlayerOfThatCategory() {
        // Set before the activity is built so its requests reach this server. The field is static
        // and stays set for later tests in the process.
        ApiConstants.drariVoBaseUrl = ShortVideoServer().baseUrl()
        val app = RuntimeEnvironment.getApplication()
        goOnline()
        // The download binds FileDownloader's download service; Robolectric needs its binder handed in.
        val service = FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        PreferenceStore(app).putString("VideoTags", "music,sports")
        val detail = Robolectric.buildActivity(DrariVoDetailActivity::class.java).setup().get()
        // Child 0 is read as the music row, the first tag in "music,sports". The category
        // assertion below confirms it.
        val musicRow = (detail.binding.containerLayout as ViewGroup).getChildAt(0)
        val rowAdapter = musicRow.findViewById<RecyclerView>(R.id.recyclerView).adapter as DrariVoAdapter
        waitFor { rowAdapter.items.isNotEmpty() }
        // Twenty items, every one in the music category, show that the row was filled by its own
        // tag's request.
        assertEquals(20, rowAdapter.items.size)
        assertTrue(rowAdapter.items.all { it.category == "music" })
        musicRow.findViewById<android.view.View>(R.id.itemText).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        // Robolectric does not launch recorded intents by itself, so the started intent is handed
        // to a new controller.
        val player = Robolectric.buildActivity(HotVideoPlayer::class.java, intent).setup().get()
        waitFor { player.pageAdapter.fragments.isNotEmpty() }
        assertEquals(400, player.pageAdapter.fragments.size)
        val item = player.pageAdapter.getFragment(0) as HotItemFragment
        assertEquals("music video 1", item.videoItem.name)
        // The shown item's player is prepared with the stand-in's media.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); item.binding.playerView.player!!.playbackState == Player.STATE_READY }
        // Its download button opens the quality sheet; the sheet's download card queues the video.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // WorkManager's test initializer is installed before the click, since queuing the download
        // may enqueue work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        item.binding.HotVideoItemdownlaodButton.performClick()
        // Clicks the download card, looked up by its resource id, on the most recently shown
        // dialog, which is the quality sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.id_7f0a0397).performClick()
        // Polls the Room file table until a row exists for the video's URL. The single() that
        // follows also fails if the click stored more than one row.
        waitFor { DatabaseHolder.getDatabase(app)!!.fileDao().getFilesByUrl(item.videoItem.url).isNotEmpty() }
        assertEquals("480P", DatabaseHolder.getDatabase(app)!!.fileDao().getFilesByUrl(item.videoItem.url).single().quality)
    }

    // Sharing a hot video pauses it; back from the share sheet, the same page plays on.
    @Test
    fun sharedVideoPlaysAgainOnReturn() {
        ApiConstants.drariVoBaseUrl = ShortVideoServer().baseUrl()
        goOnline()
        PreferenceStore(RuntimeEnvironment.getApplication()).putString("VideoTags", "music,sports")
        val detail = Robolectric.buildActivity(DrariVoDetailActivity::class.java).setup().get()
        val musicRow = (detail.binding.containerLayout as ViewGroup).getChildAt(0)
        waitFor { (musicRow.findViewById<RecyclerView>(R.id.recyclerView).adapter as DrariVoAdapter).items.isNotEmpty() }
        musicRow.findViewById<View>(R.id.itemText).performClick()
        // The controller is kept, not just the activity, so the test can drive the lifecycle after
        // the share.
        val player = Robolectric.buildActivity(HotVideoPlayer::class.java, shadowOf(detail).nextStartedActivity).setup()
        // Also waits for the fragment's view, because its binding is read next.
        waitFor { player.get().pageAdapter.fragments.isNotEmpty() && player.get().pageAdapter.getFragment(0).view != null }
        val item = player.get().pageAdapter.getFragment(0) as HotItemFragment
        item.binding.shareLayout.performClick()
        // Pause and stop, then restart, start and resume on the same instance, as when leaving for
        // the share sheet and coming back.
        player.pause().stop().restart().start().resume()
        assertTrue(item.binding.playerView.player!!.playWhenReady)
    }
}
