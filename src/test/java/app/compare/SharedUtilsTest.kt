package app.compare

import app.network.NetworkUtils
import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedUtilsTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun purchaseStateTurnsAdsOff() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(NetworkUtils.isAdFree(context))
        // Paid, set by test code only: the stored purchase flag that the billing flow writes.
        PreferenceStore(context).putBoolean("is_premium", true)
        assertTrue(NetworkUtils.isPremium(context))
        assertFalse(AppUtils.canShowAds(context))
    }

    @Test
    fun statusFilesListNewestFirstWithoutNomedia() {
        val old = folder.newFile("old.jpg").apply { setLastModified(1_000_000L) }
        val new = folder.newFile("new.mp4").apply { setLastModified(2_000_000L) }
        folder.newFile(".nomedia")
        val items = AppUtils.listFilesInDirectory(folder.root)
        assertEquals(listOf(new, old), items.map { it.file })
    }
}
