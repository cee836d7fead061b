/*
 * Drives the private vault through Robolectric: files are written under the directories AppConfig
 * reports, the vault's move routines run on an IO coroutine while the test keeps draining the main
 * looper, and the results are checked on disk, in the Room file table and in the vault screens.
 * The first test puts a named database into the DownloadDatebase.instance singleton, and closeDb
 * closes and clears it after every test so no test starts with another's instance. pathIn and move
 * poll in bounded loops rather than block, because the work under test completes through
 * main-thread callbacks.
 */
package app.vault

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.config2.AppConfig
import app.model.DownloadedFile
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.waitFor
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity

// A downloaded file moved into the vault leaves the downloads folder, its record follows it,
// and moving it out brings it back.
@RunWith(RobolectricTestRunner::class)
class VaultMoveTest {
    @After
    fun closeDb() {
        // Closing before clearing the field releases the open database, and the null keeps a
        // closed instance from reaching the next test.
        DownloadDatebase.instance?.close()
        DownloadDatebase.instance = null
    }

    private fun pathIn(expected: String): String {
        val dao = DownloadDatebase.instance!!.fileDao()
        // Polls up to 200 times, 20 ms apart, for the single row's path to equal expected, since
        // the row may change after the move call has returned.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // single() fails the test if the table holds zero rows or more than one, so the move
            // must update the existing row rather than add a new one.
            val path = dao.getAll().single().filePath
            if (path == expected) return path
            Thread.sleep(20)
        }
        // On timeout the current stored path is returned anyway, so the caller's assertEquals
        // shows the actual path instead of a bare timeout.
        return dao.getAll().single().filePath!!
    }

    // The move ends on the main thread, so the main looper is run while it goes on.
    private fun move(block: suspend () -> Unit) {
        // The block runs on Dispatchers.IO, not on the test thread, which leaves this thread free
        // to idle the main looper for the steps the move posts there.
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        // Runs at most 500 rounds with a 10 ms sleep, about 5 s; if the job is still running then,
        // this returns without error and the assertions after it decide.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (job.isCompleted) return
            Thread.sleep(10)
        }
    }

    @Test
    fun fileMovesIntoTheVaultAndBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The downloads copy sits in DOWNLOAD_DIR_NAME beside the video directory: if
        // getVideoDirectory gives X/V, the file is X/DOWNLOAD_DIR_NAME/clip.mp4, and the move back
        // out must recreate exactly that path.
        val downloaded = File(AppConfig.getVideoDirectory(activity)).parentFile!!.resolve("${AppConfig.DOWNLOAD_DIR_NAME}/clip.mp4")
        downloaded.parentFile!!.mkdirs()
        downloaded.writeText("video")
        // allowMainThreadQueries lets the insert below and pathIn's reads run directly on the test
        // thread.
        DownloadDatebase.instance = Room.databaseBuilder(activity, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            .allowMainThreadQueries().build()
        // The row's filePath starts as the downloads copy; every later path check follows this one
        // row.
        DownloadDatebase.instance!!.fileDao().insert(DownloadedFile(0, "web", "t", "u", "b", "p", "clip.mp4", "480", downloaded.absolutePath, true))

        val inVault = File(AppConfig.getVideoDirectory(activity), "clip.mp4")
        // HIDDEN_FOLDER_NAME as the destination puts the file in the vault, the video directory
        // that inVault is built from.
        move { AppConfig.copyVideoToDirectory(activity, downloaded, AppConfig.HIDDEN_FOLDER_NAME, FileMoveCallback(0, activity, downloaded)) }
        assertFalse(downloaded.exists())
        assertEquals("video", inVault.readText())
        assertEquals(inVault.absolutePath, pathIn(inVault.absolutePath))

        // The reverse move takes AppConfig.outputDirectory as its destination, and the assertions
        // expect the file at its original downloads path.
        move { AppConfig.copyVideoToDirectory(activity, inVault, AppConfig.outputDirectory, FileMoveCallback(1, activity, inVault)) }
        assertFalse(inVault.exists())
        assertTrue(downloaded.exists())
        assertEquals(downloaded.absolutePath, pathIn(downloaded.absolutePath))
    }

    // The vault's Videos and Files tabs list the files in it, and a long press picks one file.
    @Test
    fun vaultTabsListTheirFilesAndOneIsPicked() {
        val app = RuntimeEnvironment.getApplication()
        val vault = File(AppConfig.getVideoDirectory(app))
        File(vault, "clip.mp4").writeText("video")
        File(vault, "photo.jpg").writeText("image")
        Robolectric.buildActivity(PrivateVaultActivity::class.java).setup()
        // In this test binding.session and binding.cache are cast to RecyclerView, being the Files
        // and Videos lists whose child counts are checked.
        val files = VaultFragment.instance!!.binding.session as RecyclerView
        val videos = VideoListFragment.instance!!.binding.cache as RecyclerView
        // Each round advances the main looper 50 ms so delayed loads also run; with two files
        // written, each list must show exactly one of them.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); files.childCount == 1 && videos.childCount == 1 }
        files.getChildAt(0).performLongClick()
        // binding.extra holds the selection counter, and a long press on the only file gives 1 of
        // 1.
        assertEquals("1 of 1 selected", (VaultFragment.instance!!.binding.extra as TextView).text.toString())
    }

    // A picked vault file that can no longer be read when it is moved out: the user is told the move failed.
    @Test
    fun failedMoveOutIsReported() {
        val picked = File(AppConfig.getVideoDirectory(RuntimeEnvironment.getApplication()), "photo.jpg").apply { writeText("image") }
        Robolectric.buildActivity(PrivateVaultActivity::class.java).setup()
        val vault = VaultFragment.instance!!
        val files = vault.binding.session as RecyclerView
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); files.childCount == 1 }
        files.getChildAt(0).performLongClick()
        // The file is deleted after it is picked, so the selection names a file that the move can
        // no longer read.
        picked.delete()
        val progress = Dialog(vault.requireActivity())
        // run() goes through move, on an IO coroutine, so the main looper keeps running while the
        // task reports back.
        move { FileScanTask(vault, vault.requireActivity(), progress).run() }
        // ShadowToast gives only the latest toast, so the failure message must be the last toast
        // shown.
        assertEquals("Could not move the files", ShadowToast.getTextOfLatestToast())
    }
}
