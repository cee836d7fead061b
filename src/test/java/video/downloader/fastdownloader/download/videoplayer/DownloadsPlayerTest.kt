package video.downloader.fastdownloader.download.videoplayer

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import testsupport.waitFor
import java.io.File
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.VideoView
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

// ProVideoPlayerActivity plays its playlist (next wraps to the first file) and saves the repeat mode.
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

    // A music file opened from the list (shared playlist + index) shows its name and play/pause toggles playback.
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

    // Removing a song listed before the playing one from the Now Playing sheet keeps that song the current one.
    @Test
    fun removingAnEarlierSongKeepsTheCurrentOne() {
        MusicPlayerActivity.playlist.apply { clear(); add(dir.newFile("a.mp3")); add(dir.newFile("b.mp3")); add(dir.newFile("c.mp3")) }
        MusicPlayerActivity.currentIndex = 2
        val activity = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        activity.binding.like.performClick()
        ShadowLooper.idleMainLooper()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.id_7f0a00c3)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageView2).performClick()
        assertEquals("c.mp3", MusicPlayerActivity.playlist[MusicPlayerActivity.currentIndex].name)
        activity.finish()
    }

    // Screenshot while a video plays saves the frame at the playing position as an image and says so.
    @Test
    fun screenshotSavesTheFrame() {
        val video = dir.newFile("clip.mp4")
        val source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video))
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        ProVideoPlayerActivity.videoList = arrayListOf(video)
        ProVideoPlayerActivity.currentIndex = 0
        val activity = Robolectric.buildActivity(ProVideoPlayerActivity::class.java).setup().get()
        waitFor { activity.tvEndTime.text == "00:05" }  // the retriever has read the file
        activity.binding.SSFeature.performClick()
        val said = ArrayList<View>()
        waitFor { activity.window.decorView.findViewsWithText(said, "Screen shot saved successfully", View.FIND_VIEWS_WITH_TEXT); said.isNotEmpty() }
        val shots = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Video Downloader videos/Screen Shots")
        assertTrue(shots.listFiles()!!.single().length() > 0)
        activity.finish()
    }

    // On the file player, a play/pause press held past the tap timeout still pauses the video.
    @Test
    fun heldPlayPausePressPausesTheVideo() {
        VideoPlayerActivity.currentFile = dir.newFile("clip.mp4")
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        val video = activity.binding.overlay as VideoView
        assertTrue(video.isPlaying)
        val at = IntArray(2).also { activity.binding.closeButton.getLocationInWindow(it) }
        val x = at[0] + activity.binding.closeButton.width / 2f
        val y = at[1] + activity.binding.closeButton.height / 2f
        val down = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The player times the hold by the wall clock, the views by the looper's.
        Thread.sleep(250)
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
        assertFalse(video.isPlaying)
        activity.finish()
    }

    // On the file player, a prepared video shows its length beside its position.
    @Test
    fun preparedVideoShowsItsLength() {
        VideoPlayerActivity.currentFile = dir.newFile("clip.mp4")
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        val video = activity.binding.overlay as VideoView
        shadowOf(video).setDuration(90000)
        shadowOf(video).onPreparedListener.onPrepared(null)
        assertEquals("01:30", (activity.binding.progress as android.widget.TextView).text.toString())
        assertEquals("00:00", (activity.binding.title as android.widget.TextView).text.toString())
        activity.finish()
    }

    // On the file player, a sideways swipe that drifts a little seeks forward by its length
    // (200 px a minute), the overlay shows the distance as minutes:seconds, and the lift is no tap.
    @Test
    fun sidewaysSwipeSeeksByItsLength() {
        VideoPlayerActivity.currentFile = dir.newFile("clip.mp4")
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        val video = activity.binding.overlay as VideoView
        shadowOf(video).setDuration(600000)
        video.seekTo(10000)
        val t = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        // This move's samples run from (212, 200) to (228, 212): 20 px, so 6 s.
        val move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 212f, 200f, 0)
        move.addBatch(t + 20, 228f, 212f, 1f, 1f, 0)
        activity.dispatchTouchEvent(move)
        assertEquals(16000, video.currentPosition)
        assertTrue(activity.seekOverlay!!.valueText!!.text.startsWith("+0:06 ("))
        // Lifting the finger ends the swipe without a tap on the video, so its bars stay.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 228f, 212f, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.binding.details.visibility)
        activity.finish()
    }

    // A new intent that opens an image on the file player shows the image, not the video view.
    @Test
    fun newIntentWithAnImageShowsTheImage() {
        VideoPlayerActivity.currentFile = dir.newFile("clip.mp4")
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup()
        val image = dir.newFile("photo.jpg")
        controller.newIntent(android.content.Intent().putExtra("isfromnotify", true).putExtra("path", image.path))
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.binding.preview.visibility)
        assertEquals(View.GONE, activity.binding.overlay.visibility)
        activity.finish()
    }
}
