/*
 * Runs ScreenshotHelper.convertMp4ToMp3 against tracks registered with ShadowMediaExtractor for a
 * file path. The helper reports through two callbacks, a Boolean result and status strings, and
 * convert polls the main looper until the result arrives. A video with an audio track must
 * succeed, and its output must end with exactly that track's bytes. A video with only a video
 * track must report false. Registered tracks are keyed by path and reset after each test so they
 * don't carry into the next.
 */
package app.media3

import android.media.MediaFormat
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

// "Convert video to MP3": the first audio track of a video is copied into the output file; a video without audio
// reports failure. Robolectric has no codecs, so the video's tracks are the ones its MediaExtractor is given here.
@RunWith(RobolectricTestRunner::class)
class DownloadsMp3ConvertTest {
    @get:Rule val dir = TemporaryFolder()

    @After fun reset() = ShadowMediaExtractor.reset()

    /**
     * Returns null if no result comes within about five seconds (200 polls of 25 ms); the status
     * list is locked in case the callback runs on another thread.
     */
    private fun convert(input: File, output: File, statuses: MutableList<String>): Boolean? {
        var result: Boolean? = null
        ScreenshotHelper.convertMp4ToMp3(input.absolutePath, output.absolutePath, { result = it }, { synchronized(statuses) { statuses += it } })
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (result != null) break
            Thread.sleep(25)
        }
        return result
    }

    @Test
    fun audioTrackIsCopiedAndVideoWithoutAudioFails() {
        val video = dir.newFile("clip.mp4")
        val audio = ByteArray(64) { it.toByte() }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.absolutePath), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(32))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.absolutePath), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), audio)
        val statuses = ArrayList<String>()
        val mp3 = File(dir.root, "clip.mp3")
        assertEquals(true, convert(video, mp3, statuses))
        assertTrue(statuses.contains("Converting to Audio"))
        // Only the last 64 bytes are compared, so anything the converter writes ahead of the audio
        // data doesn't affect the check.
        assertArrayEquals(audio, mp3.readBytes().copyOfRange(mp3.length().toInt() - audio.size, mp3.length().toInt()))

        val silent = dir.newFile("silent.mp4")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(silent.absolutePath), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(32))
        assertEquals(false, convert(silent, File(dir.root, "silent.mp3"), ArrayList()))
    }
}
