/*
 * Tests MediaLibrary and the Player tab's MediaListFragment against a fake MediaStore. MediaRows
 * is registered under MediaStore's authority and answers every query from the companion's files
 * and music lists, so each test fills those lists before it sets up the provider. One test calls
 * MediaLibrary.refreshVideos directly and polls its shared state. The others build MainActivity,
 * open the tab through playerTab and wait with listed until the adapter shows the expected files.
 * MediaLibrary's folder list outlives a single test, so it is emptied before each one.
 */
package app.media4

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import app.compare.AppUtils
import app.media2.MediaListFragment
import com.liulishuo.filedownloader.services.FileDownloadService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import testsupport.waitFor
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import java.io.File

// The Player tab's library reads the device's videos and their folders from MediaStore.
@RunWith(RobolectricTestRunner::class)
class DownloadsMediaLibraryTest {
    /**
     * Each test gets fresh folders, so files made by one test never show up in another.
     */
    @get:Rule val dir = TemporaryFolder()

    /** MediaStore as the test fills it: one row per video (or, for the audio table, music) file, any projection. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        // Rows follow list order, with _ID equal to the index and duration 1000 × (index + 1): the
        // first file gets id 0 and 1000, the second id 1 and 2000. Columns not named here read 0,
        // and the projection must not be null.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // A URI whose path contains "audio" is served from music; every other URI, video ones
            // included, is served from files.
            for ((i, file) in (if ("audio" in uri.path!!) music else files).withIndex()) {
                cursor.addRow(projection!!.map { column ->
                    when (column) {
                        MediaStore.Video.Media._ID -> i.toLong()
                        MediaStore.Video.Media.DATA -> file.absolutePath
                        MediaStore.Video.Media.SIZE -> file.length().toString()
                        MediaStore.Video.Media.DURATION -> 1000L * (i + 1)
                        MediaStore.Video.Media.DISPLAY_NAME -> file.name
                        else -> 0L
                    }
                })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * MediaRows is created by Robolectric from its class and can't be handed lists, so it reads
     * these shared ones, which tests clear and refill.
     */
    companion object { val files = ArrayList<File>(); val music = ArrayList<File>() }

    @Before
    fun noFoldersYet() = MediaLibrary.videoFolders.clear()

    @Test
    fun videosAndFoldersComeFromMediaStore() {
        val movies = File(dir.newFolder("storage"), "Movies").apply { mkdirs() }
        files.clear()
        files += File(movies, "a.mp4").apply { writeBytes(ByteArray(300)) }
        files += File(movies, "b.mp4").apply { writeBytes(ByteArray(700)) }
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)

        MediaLibrary.refreshVideos(RuntimeEnvironment.getApplication())
        // Polls for up to five seconds (100 × 50 ms) until both files, the stamp and the folders
        // are in place, so the asserts don't race the refresh.
        for (i in 0 until 100) {
            if (MediaLibrary.videoFiles.size == 2 && MediaLibrary.videoScanStamp == 1000L && MediaLibrary.videoFolders.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("a.mp4", "b.mp4"), MediaLibrary.videoFiles.map { it.file.name })
        // The second row's duration is 1000 × (1 + 1) = 2000 from MediaRows, kept by the library
        // as a string.
        assertEquals("2000", MediaLibrary.videoFiles[1].duration)
        assertEquals(1000L, MediaLibrary.videoScanStamp)
        assertEquals(listOf("Movies"), MediaLibrary.videoFolders.map { it.displayName })
    }

    // Opens the Player tab on a device holding two videos (and any more named) and a song, and waits for its video list.
    private fun playerTab(vararg more: String): MediaListFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val service = FileDownloadService.SeparateProcessService::class.java  // the main screen binds the download service
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, service), Robolectric.setupService(service).onBind(Intent(app, service)))
        val movies = dir.newFolder("Movies")
        files.clear()
        files += File(movies, "a.mp4").apply { writeBytes(ByteArray(300)) }
        files += File(movies, "b.mp4").apply { writeBytes(ByteArray(700)) }
        // Extra files are 100 bytes each and are added after a.mp4 and b.mp4, so their rows come
        // last.
        for (name in more) files += File(movies, name).apply { writeBytes(ByteArray(100)) }
        music.clear()
        music += File(dir.newFolder("Music"), "song.mp3").apply { writeBytes(ByteArray(100)) }
        // The provider is set up after the lists are filled and before MainActivity is built, so
        // the tab's first query already sees these files.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.id_7f0a02a7).performClick()
        return main.featureFragment.also { listed(it, files) }
    }

    /**
     * Each round advances the main looper's clock by 100 ms so delayed posts run. runCatching
     * treats a not-yet-ready adapter as "not yet". Order matters, because the lists must be equal.
     */
    private fun listed(tab: MediaListFragment, expected: List<File>) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); runCatching { tab.adapter.items.map { (it as MediaFile).file } }.getOrNull() == expected }

    // The Music card lists the device's audio files and the Videos card its videos again.
    @Test
    fun musicAndVideoCardsSwitchTheList() {
        val tab = playerTab()
        tab.binding.thirdCard.performClick()
        listed(tab, music)
        tab.binding.fourthCard.performClick()
        listed(tab, files)
    }

    // In list and in grid mode a row's more button opens its menu; convert to MP3 writes the audio track.
    @Test
    fun rowMenuOpensInListAndGridAndConvertsToMp3() {
        val tab = playerTab()
        val app = RuntimeEnvironment.getApplication()
        // Gives the first file an audio track so that the convert action has audio to write.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(files[0].absolutePath), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), ByteArray(64))
        tab.binding.itemList.getChildAt(0).findViewById<View>(R.id.id_7f0a00dc).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.media_menu_convert).performClick()
        // Success is any non-empty .mp3 in AppUtils.audioDir; the output's name isn't checked.
        waitFor { File(AppUtils.audioDir).listFiles()!!.any { it.name.endsWith(".mp3") && it.length() > 0 } }

        // Switches the layout. The popup from the first menu is kept so the next check can tell a
        // new popup from the old one.
        tab.binding.leftArrow.performClick()
        listed(tab, files)
        val listMenu = shadowOf(app).latestPopupWindow
        tab.binding.itemList.getChildAt(0).findViewById<View>(R.id.moreImage).performClick()
        // Identity comparison, so the earlier popup, still recorded as latest, can't pass.
        assertTrue(shadowOf(app).latestPopupWindow !== listMenu && shadowOf(app).latestPopupWindow.isShowing)
    }

    // Two rows whose files are gone from disk: the more button of the lower one, tapped after the upper one
    // was dropped, drops that row and not the row below it.
    @Test @Config(qualifiers = "h1600dp")  // a screen tall enough to show all three rows
    fun missingFilesDropTheirOwnRows() {
        val tab = playerTab("c.mp4")
        // The files are deleted after the list was loaded, so the adapter still shows their rows.
        files[0].delete(); files[1].delete()
        // The first tap drops a.mp4, moving b.mp4 to position 0 for the second tap; that leaves
        // only c.mp4. The one-second idle lets each removal finish before the next tap.
        repeat(2) {
            tab.binding.itemList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.id_7f0a00dc).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(listOf(files[2]), tab.adapter.items.map { (it as MediaFile).file })
    }
}
