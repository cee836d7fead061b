/*
 * Exercises status listing, saving and viewing through StatusUtils, AppUtils and
 * StatusSaverActivity. The first test works on files directly. The grid tests serve the granted
 * folder through ExternalStorageDocuments, which maps document ids onto real files, and find
 * fragments by walking every nested fragment manager. The viewer test fills StatusSaverActivity's
 * shared statusList and selectedPosition, navigates to ViewFragment and compares the button text
 * with what exists in the download folder. StatusUtils and that shared state outlive each test, so
 * tests reset the parts they rely on.
 */
package app.status

import app.compare.AppUtils
import app.status.StatusUtils.saveStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import status.StatusItem
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.StatusItemHolder
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import statussaver.ui.ImageStatusFragment
import statussaver.ui.VideoStatusFragment
import testsupport.waitFor
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.shadows.ShadowDialog
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

// Statuses placed in the WhatsApp status folder are listed by type, and a saved one is copied
// into the Status Saver folder with a media-scan broadcast.
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    @Test
    fun statusesListedByTypeAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val dir = StatusUtils.whatsAppLegacyDir.apply { mkdirs() }
        // Each file holds its own name, so a copy can be checked against its source by content.
        listOf("a.jpg", "b.mp4", "c.opus", ".nomedia").forEach { File(dir, it).writeText(it) }

        val listed = AppUtils.listFilesInDirectory(dir)
        // The non-video, non-audio list must be just a.jpg, so .nomedia must not be listed at all.
        assertEquals(listOf("a.jpg"), listed.filter { !it.isVideo && !it.isAudio }.map { it.name })
        assertEquals(listOf("b.mp4"), listed.filter { it.isVideo }.map { it.name })
        assertEquals(listOf("c.opus"), listed.filter { it.isAudio }.map { it.name })

        var saved: StatusItem? = null
        // saved is read right after this call, so saveStatus must deliver the saved item before it
        // returns.
        app.saveStatus(listed.first { it.isVideo }) { saved = it }
        // downloadDir is joined by plain concatenation, so it must end with a path separator.
        val copy = File(StatusUtils.downloadDir + "b.mp4")
        assertEquals(copy.absolutePath, saved!!.path)
        assertEquals("b.mp4", copy.readText())
        val scan = shadowOf(app).broadcastIntents.last()
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.action)
        // The scan URI is percent-encoded, so the folder's space appears as %20.
        assertTrue(scan.data.toString().endsWith("Status%20Saver/b.mp4"))
    }

    // On Android 11+: with an image and a video in WhatsApp's status folder, granted as a document tree, each grid's
    // download button copies the status into the Status Saver folder, whose parent folders don't exist yet.
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun grantedFolderStatusesSavedFromTheGrids() {
        val app = RuntimeEnvironment.getApplication()
        // Registered before the activity starts so the granted tree URI resolves to this provider.
        Robolectric.setupContentProvider(ExternalStorageDocuments::class.java, "com.android.externalstorage.documents")
        StatusUtils.whatsAppStatusDir.mkdirs()
        File(StatusUtils.whatsAppStatusDir, "a.jpg").writeText("image a")
        File(StatusUtils.whatsAppStatusDir, "b.mp4").writeText("video b")
        // What the folder picker's result grants.
        app.contentResolver.takePersistableUriPermission(StatusUtils.whatsAppTreeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(StatusSaverActivity::class.java).setup().get()
        // Collects fragments at every depth, since the grids sit in child fragment managers rather
        // than the activity's own.
        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // A lambda, so each call sees fragments added since the last one.
        val fragments = { all(activity.supportFragmentManager.fragments) }
        waitFor { fragments().any { it is VideoStatusFragment && it.view != null } }
        val images = fragments().filterIsInstance<ImageStatusFragment>().single().binding.listView as RecyclerView
        val videos = fragments().filterIsInstance<VideoStatusFragment>().single().binding.listView as RecyclerView
        // Selecting the pager page first brings that grid on screen so its first cell gets laid
        // out and bound.
        for ((grid, name) in listOf(images to "a.jpg", videos to "b.mp4")) {
            (fragments().filterIsInstance<StartFragment>().single().binding.viewPager as ViewPager2).currentItem = if (grid == images) 0 else 1
            waitFor { grid.findViewHolderForAdapterPosition(0) != null }
            ((grid.findViewHolderForAdapterPosition(0) as StatusItemHolder).binding.imageDownloadedTv as View).performClick()
            // Waits for a non-empty copy, not just an existing file, so a half-written copy
            // doesn't end the wait.
            waitFor { File(StatusUtils.downloadDir + name).length() > 0 }
        }
        assertEquals("image a", File(StatusUtils.downloadDir + "a.jpg").readText())
        assertEquals("video b", File(StatusUtils.downloadDir + "b.mp4").readText())
    }

    // A download tapped right after the grid's list was refreshed, before its cells are bound again, saves that status.
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun downloadTappedRightAfterARefreshSavesTheStatus() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(ExternalStorageDocuments::class.java, "com.android.externalstorage.documents")
        // The provider reads this test's storage; StatusUtils keeps the folders (and the last click time) of earlier tests.
        StatusUtils.lastClickTime = 0L
        StatusUtils.whatsAppStatusDir.mkdirs()
        // The image is written under external storage, the root that the provider resolves
        // document ids against.
        val granted = File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")
        File(granted.apply { mkdirs() }, "c.jpg").writeText("image c")
        app.contentResolver.takePersistableUriPermission(StatusUtils.whatsAppTreeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(StatusSaverActivity::class.java).setup().get()
        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val fragments = { all(activity.supportFragmentManager.fragments) }
        waitFor { fragments().any { it is VideoStatusFragment && it.view != null } }
        val grid = fragments().filterIsInstance<ImageStatusFragment>().single().binding.listView as RecyclerView
        (fragments().filterIsInstance<StartFragment>().single().binding.viewPager as ViewPager2).currentItem = 0
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        val holder = grid.findViewHolderForAdapterPosition(0) as StatusItemHolder
        // The adapter gets a new list holding the same items. The click follows without draining
        // the looper, so the holder still carries its earlier binding when tapped.
        holder.adapter.setItems(ArrayList(holder.adapter.items))
        (holder.binding.imageDownloadedTv as View).performClick()
        waitFor { File(StatusUtils.downloadDir + "c.jpg").exists() }
        assertEquals("image c", File(StatusUtils.downloadDir + "c.jpg").readText())
    }

    // In the full-screen viewer the download button shows whether the shown status is saved, also after a delete
    // brings in the next status (or, for the last one, the pager moves back); a download tapped for a status saved
    // meanwhile says so and leaves the screen free.
    @Test
    fun viewerDownloadButtonFollowsTheShownStatus() {
        val dir = java.nio.file.Files.createTempDirectory("statuses").toFile()
        val statuses = listOf("v1.jpg", "v2.jpg", "v3.jpg", "v4.jpg").map { File(dir, it).apply { writeText(it) } }
            .map { StatusItem(it, it.name, it.absolutePath, null) }
        File(StatusUtils.downloadDir).mkdirs()
        // Only v2 has a copy in the download folder, so it alone should read Downloaded.
        File(StatusUtils.downloadDir + "v2.jpg").writeText("v2.jpg")
        // The viewer reads these shared fields, so they are set before the activity is built and
        // put back at the end.
        StatusSaverActivity.statusList.apply { clear(); addAll(statuses) }
        StatusSaverActivity.selectedPosition = 0
        val screen = Robolectric.buildActivity(StatusSaverActivity::class.java).setup()
        val activity = screen.get()
        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val start = all(activity.supportFragmentManager.fragments).filterIsInstance<StartFragment>().single()
        // Navigates through StartFragment's nav controller; draining the looper then lets the
        // viewer's view be created.
        androidx.navigation.fragment.NavHostFragment.findNavController(start).navigate(R.id.status_view_fragment)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val viewer = all(activity.supportFragmentManager.fragments).filterIsInstance<ViewFragment>().single()
        val settle = { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        // Builds the expected text from the disk instead of a fixed name, because which status
        // shows after the last delete is up to the pager.
        val shownState = {
            val shown = StatusSaverActivity.statusList[viewer.binding.pager.currentItem].name
            shown + if (File(StatusUtils.downloadDir + shown).exists()) " Downloaded" else " Download"
        }
        // Pairs the shown status's name with the button text, so a failure shows which status the
        // button was showing.
        val button = { StatusSaverActivity.statusList[viewer.binding.pager.currentItem].name + " " + viewer.binding.statusButton.text }
        assertEquals("v1.jpg Download", button())
        viewer.binding.deleteButton.performClick()  // v2 comes to the same page
        settle()
        assertEquals("v2.jpg Downloaded", button())
        // Passing false skips the smooth scroll, so one 100 ms settle is enough.
        viewer.binding.pager.setCurrentItem(2, false)
        settle()
        // With v1 deleted, the list is v2, v3, v4, so page 2 is v4, which has no copy.
        assertEquals("v4.jpg Download", button())
        viewer.binding.deleteButton.performClick()  // the last one: the pager moves back
        settle()
        assertEquals(shownState(), button())
        // Only v2 and v3 remain after the second delete, so page 1 is v3.
        viewer.binding.pager.setCurrentItem(1, false)
        settle()
        assertEquals("v3.jpg Download", button())
        // v3 is saved (from its grid) while the viewer is open.
        File(StatusUtils.downloadDir + "v3.jpg").writeText("v3.jpg")
        viewer.binding.statusButton.performClick()
        settle()
        // Once the tap is handled, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Tears the screen down and removes the copies and shared state, so later tests don't
        // inherit them.
        screen.pause().stop().destroy()
        listOf("v2.jpg", "v3.jpg").forEach { File(StatusUtils.downloadDir + it).delete() }
        StatusSaverActivity.statusList.clear()
        StatusSaverActivity.selectedPosition = -1
    }

    /** The external storage documents provider of the granted folder: a document id "primary:path" is that file. */
    class ExternalStorageDocuments : ContentProvider() {
        /**
         * Drops everything up to the first colon, so "primary:a/b.jpg" becomes external storage
         * plus a/b.jpg; the volume name is ignored.
         */
        private fun file(id: String) = File(Environment.getExternalStorageDirectory(), id.substringAfter(":"))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val id = DocumentsContract.getDocumentId(uri)
            // A children query lists that directory and builds child ids as the parent id plus
            // "/name"; the directory must exist. Any other query returns just the document itself.
            val ids = if (uri.path!!.endsWith("/children")) file(id).list()!!.map { "$id/$it" } else listOf(id)
            return MatrixCursor(projection).apply {
                // Every requested column gets the document id except the display name, which gets
                // the file's name.
                ids.forEach { doc -> addRow(projection!!.map { if (it == DocumentsContract.Document.COLUMN_DISPLAY_NAME) file(doc).name else doc }) }
            }
        }
        /**
         * Opens the file read-only whatever mode is asked for.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
