package app.status

import app.compare.AppUtils
import app.status.StatusUtils.saveStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import status.StatusItem

// J32: statuses placed in the WhatsApp status folder are listed by type, and a saved one is copied
// into the Status Saver folder with a media-scan broadcast.
@RunWith(RobolectricTestRunner::class)
class StatusSaverTest {
    @Test
    fun statusesListedByTypeAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val dir = StatusUtils.whatsAppLegacyDir.apply { mkdirs() }
        listOf("a.jpg", "b.mp4", "c.opus", ".nomedia").forEach { File(dir, it).writeText(it) }

        val listed = AppUtils.listFilesInDirectory(dir)
        assertEquals(listOf("a.jpg"), listed.filter { !it.isVideo && !it.isAudio }.map { it.name })
        assertEquals(listOf("b.mp4"), listed.filter { it.isVideo }.map { it.name })
        assertEquals(listOf("c.opus"), listed.filter { it.isAudio }.map { it.name })

        var saved: StatusItem? = null
        app.saveStatus(listed.first { it.isVideo }) { saved = it }
        val copy = File(StatusUtils.downloadDir + "b.mp4")
        assertEquals(copy.absolutePath, saved!!.path)
        assertEquals("b.mp4", copy.readText())
        val scan = shadowOf(app).broadcastIntents.last()
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.action)
        assertTrue(scan.data.toString().endsWith("Status%20Saver/b.mp4"))
    }
}
