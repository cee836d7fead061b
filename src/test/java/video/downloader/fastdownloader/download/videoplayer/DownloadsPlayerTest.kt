package video.downloader.fastdownloader.download.videoplayer

import android.content.Context
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

// J30: ProVideoPlayerActivity plays its playlist (next wraps to the first file) and saves the repeat mode.
@RunWith(RobolectricTestRunner::class)
class DownloadsPlayerTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun playlistNextWrapsAndRepeatIsSaved() {
        ProVideoPlayerActivity.videoList = arrayListOf(dir.newFile("first.mp4"), dir.newFile("second.mp4"))
        ProVideoPlayerActivity.currentIndex = 0
        val activity = Robolectric.buildActivity(ProVideoPlayerActivity::class.java).setup().get()
        assertEquals("first.mp4", activity.binding.tvVideoTitle.text.toString())

        val next = activity.findViewById<ImageView>(R.id.ivForward)
        next.performClick()
        assertEquals("second.mp4", activity.binding.tvVideoTitle.text.toString())
        next.performClick()
        assertEquals("first.mp4", activity.binding.tvVideoTitle.text.toString())
        assertEquals(0, ProVideoPlayerActivity.currentIndex)

        activity.binding.RepeatFeature.performClick()
        ShadowLooper.idleMainLooper()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        assertEquals("REPEATMODEONCE", prefs.getString("RepeatMode", ""))
        activity.finish()
    }

    // J30: a music file opened from the list (shared playlist + index) shows its name and play/pause toggles playback.
    @Test
    fun musicFileShowsTitleAndPauses() {
        MusicPlayerActivity.playlist.apply { clear(); add(dir.newFile("a.mp3")); add(dir.newFile("song.mp3")) }
        MusicPlayerActivity.currentIndex = 1
        val activity = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        assertEquals("song.mp3", activity.binding.artist.text.toString())
        assertTrue(activity.player!!.playWhenReady)

        activity.binding.playButton.performClick()
        assertTrue(activity.isPaused)
        assertFalse(activity.player!!.playWhenReady)
        activity.finish()
    }
}
