/*
 * Checks the two download tables through SaveVideoDataCoroutine and the DAOs that DatabaseHolder
 * exposes. saveData writes one row to each table; the test then applies the completion steps by
 * hand, deleting the downloading row by its id and marking the file row complete by its path.
 * DownloadDatebase.instance is cleared at the start and end, so the test neither picks up nor
 * leaves behind an open instance.
 */
package video.downloader.fastdownloader.download.DownloadUtils

import app.model.DownloadedFile
import app.model.DownloadingFile
import database.DatabaseHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import video.downloader.fastdownloader.download.Database.DownloadDatebase

// Download rows: a started download is saved as a DownloadingFile and an unfinished DownloadedFile;
// on completion the DownloadingFile row goes and the DownloadedFile row is marked complete.
@RunWith(RobolectricTestRunner::class)
class EngineDatabaseTest {
    @Test
    fun downloadingRowGivesWayToCompletedRow() {
        DownloadDatebase.instance = null
        val context = RuntimeEnvironment.getApplication()
        val path = "/downloads/clip_480.mp4"
        runBlocking {
            SaveVideoDataCoroutine(
                context,
                DownloadingFile(0, "site", "Clip", "http://h/v.mp4", "http://h/page", "", "clip_480.mp4", "480", "", "7", path, "clip_480.mp4"),
                DownloadedFile(0, "site", "Clip", "http://h/v.mp4", "http://h/page", "", "clip_480.mp4", "480", path, false)
            ).saveData()
        }
        val db = DatabaseHolder.getDatabase(context)!!
        // getDownloadById uses the id string "7" given in the DownloadingFile, and both rows share
        // path.
        assertEquals(path, db.downloadDao().getDownloadById("7")!!.filePath)
        assertEquals(false, db.fileDao().getAll().single().complete)

        db.downloadDao().removeByDownloadId("7")
        // markCompleted finds the file row by the same path string that both rows were saved with.
        db.fileDao().markCompleted(path)

        assertTrue(db.downloadDao().getAll().isEmpty())
        // findFile looks a row up by its URL and quality, the same pair saved above.
        assertEquals(true, db.fileDao().findFile("http://h/v.mp4", "480")!!.complete)
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }
}
