/*
 * Drives the two quality-sheet click listeners directly rather than showing a sheet. Each test
 * inflates rows with BindingHolder, using first as the card and third as its label. It then hands
 * the listener Ref.ObjectRef boxes, which the listener reads and overwrites. The selection is
 * checked by reading those boxes, and the card colors, after onClick.
 */
package app.download.ui2

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.R

// "Get more qualities": tapping the image card of the quality sheet selects the image URL and moves the highlight
// from the card chosen before.
@RunWith(RobolectricTestRunner::class)
class DownloadsQualitySheetTest {
    @Test
    fun imageCardTakesTheSelection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val video = BindingHolder.inflate(LayoutInflater.from(activity))
        val image = BindingHolder.inflate(LayoutInflater.from(activity))
        (video.third as TextView).text = "720P"
        (image.third as TextView).text = "Image"
        // These boxes hold the video row's current choice (quality, URL, card, label and size
        // view), as if that row had been tapped earlier.
        val quality = Ref.ObjectRef<Any?>().apply { element = "720P" }
        val url = Ref.ObjectRef<Any?>().apply { element = "https://cdn.example/v.mp4" }
        val imageUrl = Ref.ObjectRef<Any?>().apply { element = "https://cdn.example/thumb.jpg" }
        val card = Ref.ObjectRef<Any?>().apply { element = video.first }
        val name = Ref.ObjectRef<Any?>().apply { element = video.third }
        val size = Ref.ObjectRef<Any?>().apply { element = video.fourth }

        // The image row's views are passed together with imageUrl, which is the value expected to
        // end up in url.
        QualityItemClickListener(quality, image, url, imageUrl, card, name, size, activity, 0).onClick(image.first)

        assertEquals("Image", quality.element)
        assertEquals("https://cdn.example/thumb.jpg", url.element)
        assertSame(image.first, card.element)
        // The card that was chosen before falls back to color 0, which is fully transparent.
        assertEquals(0, (video.first as MaterialCardView).cardBackgroundColor.defaultColor)
        assertEquals(activity.getColor(R.color.quality_card_selected), (image.first as MaterialCardView).cardBackgroundColor.defaultColor)
    }

    // The first tap on a row, with no row chosen before, highlights that row.
    @Test
    fun firstTapHighlightsTheRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val row = BindingHolder.inflate(LayoutInflater.from(activity))
        val video = VideoUrls("720P", "720", "mp4", "https://cdn.example/v.mp4")
        // Each call makes a new empty box whose element is null.
        val none = { Ref.ObjectRef<Any?>() }
        app.download.ui.QualityClickListener(none(), row, none(), video, none(), none(), none(), activity, 0).onClick(row.first)

        // The first tap uses my_download_color, not the quality_card_selected color that the
        // image-card test expects.
        assertEquals(activity.getColor(R.color.my_download_color), (row.first as MaterialCardView).cardBackgroundColor.defaultColor)
    }
}
