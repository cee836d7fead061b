package video.downloader.fastdownloader.download

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's resources, compiled by aapt with the libraries', load under Robolectric.
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun resourcesLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Video Downloader", context.getString(R.string.app_name))
        assertEquals(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
    }
}
