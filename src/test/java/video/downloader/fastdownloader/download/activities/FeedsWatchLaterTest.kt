/*
 * Covers two of DailymotionPlayer's buttons. The first test saves a video from the player and
 * opens WatchLaterActivity, which reads the same DownloadDatebase. It removes the video through
 * the row menu and checks the adapter, the toast and the WatchLateFile table. The second test
 * points the site extractors at a test server and calls the player's WebViewClient with a manifest
 * URL, as the page's own load would. After the download button tap, it captures what
 * DailymotionExtractor passes to its listener.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import testsupport.waitFor
import android.os.Looper
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.core.graphics.ColorUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.View
import app.config2.AppConfig
import facebook.DailymotionExtractor
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import androidx.recyclerview.widget.RecyclerView
import app.download.list.VideoItemViewHolder
import video.downloader.fastdownloader.download.Database.DownloadDatebase

// The Dailymotion player's watch-later button saves the video, the watch-later list shows it, and its row menu removes it.
@RunWith(RobolectricTestRunner::class)
class FeedsWatchLaterTest {
    @Test
    fun playerAddsVideoToWatchLater() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DailymotionPlayer::class.java)
            .putExtra("videoid", "x8goal").putExtra("videoName", "goal of the day").putExtra("videoChannel", "sport").putExtra("videoOwner", "o")
        val player = Robolectric.buildActivity(DailymotionPlayer::class.java, intent).setup().get()
        // The title is shown with its first letter capitalised, while the watch-later row below
        // keeps the name exactly as passed.
        assertEquals("Goal of the day", (player.binding.titleText as android.widget.TextView).text.toString())
        (player.binding.downloadButton as ImageView).performClick()
        // The save finishes asynchronously, so hasLoaded is polled before the list is opened.
        waitFor { player.hasLoaded }
        val list = Robolectric.buildActivity(WatchLaterActivity::class.java).setup().get()
        waitFor { list.adapter.items.isNotEmpty() }
        assertEquals(listOf("x8goal"), list.adapter.items.map { it.videoid })
        // The stored URL is built from the videoid extra, so x8goal ends up as the last path
        // segment.
        assertEquals("https://www.dailymotion.com/video/x8goal", list.adapter.items[0].videourl)
        // Runs pending main-thread work, including layout, so the list's first view holder exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The row spans the list and its title is dark text on the white card.
        val row = ((list.binding.bottomEdge as RecyclerView).findViewHolderForAdapterPosition(0) as VideoItemViewHolder).binding
        assertEquals("goal of the day", row.title.text.toString())
        assertTrue(row.root.width > (list.binding.bottomEdge as RecyclerView).width * 0.9 && ColorUtils.calculateLuminance(row.title.currentTextColor) < 0.3)
        row.menu.performClick()
        waitFor { list.adapter.items.isEmpty() }
        assertEquals(0, list.adapter.items.size)
        assertEquals("Removed from watch later", ShadowToast.getTextOfLatestToast())
        // Queries the table directly, so a removal that only changed the adapter would fail here.
        DownloadDatebase.instance!!.openHelper.readableDatabase.query("SELECT * FROM WatchLateFile").use { assertEquals(0, it.count) }
    }

    // Once the player's page loads its manifest, the download button shows (as the remote config allows); a tap
    // reads the manifest, which the stand-in builds from the video id, into its m3u8 qualities.
    @Test
    fun playerDownloadButtonReadsTheManifestQualities() {
        val server = SiteExtractorServer().apply { pointExtractorsHere() }
        // Static flag the player reads before showing its download button. It is not reset, so it
        // stays on for later tests.
        AppConfig.canShowDailymotionDownloadBtn = true
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, DailymotionPlayer::class.java)
            .putExtra("videoid", "x8goal").putExtra("videoName", "goal of the day").putExtra("videoChannel", "sport").putExtra("videoOwner", "o")
        val player = Robolectric.buildActivity(DailymotionPlayer::class.java, intent).setup().get()
        val web = player.binding.webView
        // The manifest URL carries the video id that the server uses to build its manifest.
        shadowOf(web).webViewClient.onLoadResource(web, "https://www.dailymotion.com/cdn/manifest/video/x8goal.m3u8?sec=s1&dmTs=5&dmV1st=v")
        // In this layout, closeAnimation is the view that acts as the download button.
        assertEquals(View.VISIBLE, player.binding.closeAnimation.visibility)
        player.binding.closeAnimation.performClick()
        // What the fetch hands the player's sheet.
        var found: VideoApiData? = null
        // Captures the VideoApiData the extractor reports and ignores the other two arguments.
        DailymotionExtractor.setListener { data, _, _ -> found = data }
        waitFor { found != null }
        // Qualities are expected in manifest order, 720 before 380, each paired with its own m3u8
        // URL.
        assertEquals(listOf("720" to "https://vod3.cf.dmcdn.net/sec/x8goal/720.m3u8", "380" to "https://vod3.cf.dmcdn.net/sec/x8goal/380.m3u8"),
            found!!.video_urls.map { it.quality to it.url })
        server.stop()
    }
}
