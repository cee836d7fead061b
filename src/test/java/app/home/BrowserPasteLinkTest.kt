package app.home

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.ProgressDialogHolder
import app.prefs.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SiteExtractorServer
import testsupport.startMainHome
import video.downloader.fastdownloader.download.R

// A link pasted in the home field goes to its site's extractor, and its qualities fill the quality sheet.
@RunWith(RobolectricTestRunner::class)
class BrowserPasteLinkTest {
    private val server = SiteExtractorServer().apply { pointExtractorsHere() }

    @After
    fun stop() = server.stop()

    /** Pastes the link in the field, taps its Download control and returns the quality sheet that opens. */
    private fun pasteAndDownload(home: BrowserFragment, link: String, field: EditText = home.binding.inputOne, download: View = home.binding.pasteDownloadButton): Dialog {
        val before = ShadowDialog.getLatestDialog()
        field.setText(link)
        assertTrue(download.isShown)
        download.performClick()
        for (i in 0 until 2000) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog !== before && dialog?.findViewById<TextView>(R.id.qualitySheetTitle) != null) return dialog
            Thread.sleep(10)
        }
        throw AssertionError("no quality sheet for $link")
    }

    private fun Dialog.qualities() = findViewById<LinearLayout>(R.id.qualitySheetList).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.qualityText).text.toString() }
    }

    @Test
    fun pastedTweetLinkOpensItsQualitySheet() {
        val home = startMainHome()
        val sheet = pasteAndDownload(home, "https://twitter.com/someone/status/1234")
        assertEquals("Tweet 1234", sheet.findViewById<TextView>(R.id.qualitySheetTitle).text.toString())
        assertEquals(2, sheet.findViewById<LinearLayout>(R.id.qualitySheetList).childCount)
        assertEquals("", home.binding.inputOne.text.toString())
    }

    // TikTok, Pinterest and Vimeo results (stored for the page's button, which the home hides) and an
    // Instagram reel (its lookup started on the main thread) each end in their sheet, and the spinner closes.
    @Test
    fun pastedTiktokPinVimeoAndReelOpenTheirSheets() {
        val home = startMainHome()
        for ((link, title) in listOf("https://www.tiktok.com/@a/video/42" to "TikTok 42", "https://www.pinterest.com/pin/123/" to "Pin 123",
                "https://vimeo.com/123987" to "Vimeo 123987", "https://www.instagram.com/reel/Cx1Ab/?igsh=x" to "Reel Cx1Ab")) {
            val sheet = pasteAndDownload(home, link)
            assertEquals(title, sheet.findViewById<TextView>(R.id.qualitySheetTitle).text.toString())
            assertEquals(false, ProgressDialogHolder.dialog!!.isShowing)
            if (title.startsWith("Vimeo")) assertEquals(listOf("720 ", "360 "), sheet.qualities())
        }
    }

    // An Aparat link's embed page is read and its qualities open the sheet, and the spinner closes.
    @Test
    fun pastedAparatLinkOpensItsSheet() {
        val home = startMainHome()
        val sheet = pasteAndDownload(home, "https://www.aparat.com/v/h4sh")
        assertEquals("Aparat h4sh", sheet.findViewById<TextView>(R.id.qualitySheetTitle).text.toString())
        assertEquals(listOf("720 ", "360 "), sheet.qualities())
        assertEquals(false, ProgressDialogHolder.dialog!!.isShowing)
    }

    // The simple home form's field shows ivDownloadSearch while it holds a link, whose tap ends in the link's
    // sheet (HomeButtonClickListener 3) and clears the field; the cleared field's end drawable then pastes a copied link
    // (into inputOne, as ActionTouchListener's case 0 has it).
    @Test
    fun simpleFormDownloadsTheLinkAndPastes() {
        PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean("isShowAdvanceView", false)
        val home = startMainHome()
        val field = home.binding.inputTwo
        val sheet = pasteAndDownload(home, "https://www.tiktok.com/@a/video/42", field, home.binding.ivDownloadSearch)
        assertEquals("TikTok 42", sheet.findViewById<TextView>(R.id.qualitySheetTitle).text.toString())
        assertEquals(View.GONE, home.binding.ivDownloadSearch.visibility)

        val link = "https://vimeo.com/123987"
        (home.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", link))
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.right - 1f, 5f, 0))
        assertEquals(link, home.binding.inputOne.text.toString())
    }
}
