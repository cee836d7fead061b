package video.downloader.fastdownloader.download.DownloadUtils

import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import video.downloader.fastdownloader.download.DownloadUtils.aria.AriaHelper

// J26: an m3u8 playlist's segments are fetched by Aria and merged into one file.
@RunWith(RobolectricTestRunner::class)
class EngineM3u8Test {
    @Test
    fun m3u8SegmentsAreDownloadedAndMerged() {
        val server = MockWebServer()
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): MockResponse = when (request.path) {
                "/v/index.m3u8" -> MockResponse().setBody(
                    "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n")
                "/v/seg0.ts" -> MockResponse().setBody("first-")
                "/v/seg1.ts" -> MockResponse().setBody("second")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val target = File(context.filesDir, "clip.mp4")
        val helper = AriaHelper(context)
        val taskId = helper.startDownload(target.path, server.url("/v/index.m3u8").toString())
        var state = -1
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            state = helper.getDownloadState(taskId)
            if (state == 1 || state == 0) break
            Thread.sleep(50)
        }
        assertEquals(1, state)
        assertEquals("first-second", target.readText())
        server.shutdown()
    }
}
