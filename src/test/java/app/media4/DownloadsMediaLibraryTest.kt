package app.media4

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

// J29: the Player tab's library reads the device's videos and their folders from MediaStore.
@RunWith(RobolectricTestRunner::class)
class DownloadsMediaLibraryTest {
    @get:Rule val dir = TemporaryFolder()

    /** MediaStore as the test fills it: one row per video file, any projection. */
    class MediaRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            for ((i, file) in files.withIndex()) {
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

    companion object { val files = ArrayList<File>() }

    @Test
    fun videosAndFoldersComeFromMediaStore() {
        val movies = File(dir.newFolder("storage"), "Movies").apply { mkdirs() }
        files.clear()
        files += File(movies, "a.mp4").apply { writeBytes(ByteArray(300)) }
        files += File(movies, "b.mp4").apply { writeBytes(ByteArray(700)) }
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)

        MediaLibrary.refreshVideos(RuntimeEnvironment.getApplication())
        for (i in 0 until 100) {
            if (MediaLibrary.videoFiles.size == 2 && MediaLibrary.videoScanStamp == 1000L && MediaLibrary.videoFolders.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("a.mp4", "b.mp4"), MediaLibrary.videoFiles.map { it.file.name })
        assertEquals("2000", MediaLibrary.videoFiles[1].duration)
        assertEquals(1000L, MediaLibrary.videoScanStamp)
        assertEquals(listOf("Movies"), MediaLibrary.videoFolders.map { it.displayName })
    }
}
