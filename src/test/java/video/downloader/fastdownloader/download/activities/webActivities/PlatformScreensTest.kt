package video.downloader.fastdownloader.download.activities.webActivities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoItemBinding
import app.download.list.MediaAdapter
import facebook.FbExtractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.SiteExtractorServer
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import testsupport.goOnline

// On each platform screen a pasted link, after the download button, fills the quality sheet from the stand-in's answer.
@RunWith(RobolectricTestRunner::class)
class PlatformScreensTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup && view !is RecyclerView) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    // Pastes the link from the clipboard, clicks download, and waits for the quality sheet holding `wanted`.
    private fun <A : Activity> pasteAndDownload(type: Class<A>, link: String, binding: (A) -> VideoItemBinding, wanted: String, page: () -> Unit = {}): View {
        val app = RuntimeEnvironment.getApplication()
        goOnline()
        val activity = Robolectric.buildActivity(type).setup().get()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("link", link))
        binding(activity).duration.performClick()
        binding(activity).title.performClick()
        page()
        return sheetWith(wanted)
    }

    private fun sheetWith(wanted: String): View {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = ShadowDialog.getLatestDialog()?.window?.decorView
            if (sheet != null && wanted in texts(sheet)) return sheet
            Thread.sleep(25)
        }
        throw AssertionError("no quality sheet")
    }

    private fun qualities(sheet: View, of: Set<String>) = texts(sheet).filter { it in of }

    @Test
    fun tiktokLinkFillsTheQualitySheet() {
        val sheet = pasteAndDownload(TiktokActivity::class.java, "https://www.tiktok.com/@a/video/42", { it.binding }, "TikTok 42")
        assertEquals(listOf("No watermark", "Watermarked", "Audio", "Image"), qualities(sheet, setOf("No watermark", "Watermarked", "Audio", "Image")))
    }

    @Test
    fun tweetLinkFillsTheQualitySheet() {
        val sheet = pasteAndDownload(TwitterActivity::class.java, "https://x.com/someone/status/1234", { it.binding }, "Tweet 1234")
        assertEquals(listOf("1280 ", "640 ", "Image"), qualities(sheet, setOf("1280 ", "640 ", "Image")))
    }

    // A story's media fill the sheet's carousel list, all chosen.
    @Test
    fun instagramStoryFillsTheCarousel() {
        val sheet = pasteAndDownload(InstagramActivity::class.java, "https://www.instagram.com/stories/someone/", { it.binding }, "0 B / 0 B ")
        val list = views(sheet).filterIsInstance<RecyclerView>().single { it.visibility == View.VISIBLE }
        @Suppress("UNCHECKED_CAST")
        val chosen = (list.adapter as MediaAdapter).source as List<VideoUrls>
        assertEquals(listOf("HD", "JPG-2"), chosen.map { it.resolution })
        assertEquals(server.baseUrl() + "stories/someone/1.mp4", chosen[0].url)
    }

    // The hidden page's script hands its markup to FbExtractor (Robolectric runs no JS, so the test plays that script).
    @Test
    fun facebookLinkFillsTheQualitySheet() {
        val sheet = pasteAndDownload(FacebookActivity::class.java, "https://www.facebook.com/watch/?v=5", { it.binding }, "HD Video") {
            FbExtractor.getHTML("<title>Clip</title>\"browser_native_sd_url\":\"https:\\/\\/f.example\\/sd.mp4\",\"browser_native_hd_url\":\"https:\\/\\/f.example\\/hd.mp4\",\"spherical_video_fallback_urls\":")
        }
        assertEquals(listOf("SD Video", "HD Video"), qualities(sheet, setOf("SD Video", "HD Video")))
    }

    // The help screen takes a TikTok link from the clipboard as it comes up and opens its quality sheet.
    @Test
    fun tiktokHelpTakesTheCopiedLink() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.tiktok.com/@b/video/77"))
        Robolectric.buildActivity(TiktokHelpActivity::class.java).setup()
        val sheet = sheetWith("TikTok 77")
        assertEquals(listOf("No watermark", "Watermarked", "Audio"), qualities(sheet, setOf("No watermark", "Watermarked", "Audio")))
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
    }

    // A copied link of another site is left on the clipboard when the help screen comes up.
    @Test
    fun tiktokHelpKeepsALinkOfAnotherSite() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.com/page"))
        Robolectric.buildActivity(TiktokHelpActivity::class.java).setup()
        assertEquals("https://example.com/page", clipboard.primaryClip!!.getItemAt(0).text)
    }

    // A malformed copied link is refused at paste, and download with the field left empty shows the screen's error.
    @Test
    fun tiktokRefusesAMalformedOrEmptyLink() {
        val activity = Robolectric.buildActivity(TiktokActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("link", "tiktok video 42"))
        activity.binding.duration.performClick()
        assertEquals("Empty Clipboard", ShadowToast.getTextOfLatestToast())
        activity.binding.title.performClick()
        assertEquals("Paste a TikTok link", activity.binding.editor.error?.toString())
    }

    // A link of another site stays in Facebook's field, with the screen's error, instead of being erased.
    @Test
    fun facebookKeepsALinkOfAnotherSite() {
        val activity = Robolectric.buildActivity(FacebookActivity::class.java).setup().get()
        activity.binding.editor.setText("https://example.com/clip")
        activity.binding.title.performClick()
        assertEquals("https://example.com/clip", activity.binding.editor.text.toString())
        assertEquals("Paste a link first", activity.binding.editor.error?.toString())
    }
}
