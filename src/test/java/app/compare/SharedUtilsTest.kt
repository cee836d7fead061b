/*
 * Exercises AppUtils and NetworkUtils helpers under Robolectric: the premium flag turning ads off,
 * listing a status folder, sharing a file through a content URI, and copying a video into the
 * hidden vault folder. The file tests work inside a JUnit TemporaryFolder, so each test gets fresh
 * files that are removed afterwards.
 */
package app.compare

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun purchaseStateTurnsAdsOff() {
        val context = RuntimeEnvironment.getApplication()
        // A fresh app starts without ad-free status, so the later change in ad state follows from
        // the stored flag.
        assertFalse(NetworkUtils.isAdFree(context))
        // Paid, set by test code only: the stored purchase flag that the billing flow writes.
        PreferenceStore(context).putBoolean("is_premium", true)
        assertTrue(NetworkUtils.isPremium(context))
        assertFalse(AppUtils.canShowAds(context))
    }

    @Test
    fun statusFilesListNewestFirstWithoutNomedia() {
        // The modified times differ, so ordering newest first puts new.mp4 (2,000,000 ms) before
        // old.jpg (1,000,000 ms).
        val old = folder.newFile("old.jpg").apply { setLastModified(1_000_000L) }
        val new = folder.newFile("new.mp4").apply { setLastModified(2_000_000L) }
        // The .nomedia marker must not appear in the result, so the expected list holds only the
        // two media files.
        folder.newFile(".nomedia")
        val items = AppUtils.listFilesInDirectory(folder.root)
        assertEquals(listOf(new, old), items.map { it.file })
    }

    @Test
    fun sharedFileGoesOutAsContentUri() {
        // Uses an activity context so that its shadow records the chooser intent that shareFile
        // starts.
        val context = Robolectric.buildActivity(Activity::class.java).create().get()
        val file = File(context.filesDir, "clip.mp4").apply { writeText("data") }
        AppUtils.shareFile(context, file)
        val chooser = shadowOf(context).nextStartedActivity
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        // Reading the URI back through the content resolver shows that it resolves to the written
        // file's contents.
        assertEquals("data", context.contentResolver.openInputStream(stream)!!.reader().readText())
    }

    @Test
    fun videoCopiedIntoVault() {
        val context = RuntimeEnvironment.getApplication()
        app.config2.AppConfig.downloadFolderPath = folder.newFolder("downloads").path
        val video = folder.newFile("clip.mp4").apply { writeText("frames") }
        var result: Pair<Boolean, File>? = null
        // Dispatchers.Unconfined runs the coroutine on this thread until its first suspension, so
        // the callback may arrive later.
        CoroutineScope(Dispatchers.Unconfined).launch {
            AppUtils.copyVideoToDirectory(context, video, app.config2.AppConfig.HIDDEN_FOLDER_NAME) { ok, copy -> result = ok to copy }
        }
        // Polls for up to 5 s and idles the main looper each time, so work posted there can run
        // and set result.
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, result!!.first)
        assertEquals(File(AppUtils.getVideoDirectory(context), "clip.mp4"), result!!.second)
        assertEquals("frames", result!!.second.readText())
    }
}
