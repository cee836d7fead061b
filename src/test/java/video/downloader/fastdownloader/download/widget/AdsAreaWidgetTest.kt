/*
 * Robolectric tests of the search bar home-screen widget: pressing its mic starts MainActivity
 * with both widget flags set, and pressing its Movies button, at either height, starts
 * MoviesActivity. The first test builds a live widget through the shadow AppWidgetManager. The
 * second builds the RemoteViews itself and applies them to a plain FrameLayout. Both then read the
 * intent that Robolectric recorded as the next started activity.
 */
package video.downloader.fastdownloader.download.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.widget.FrameLayout
import app.compare.AppUtils
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MoviesActivity

@RunWith(RobolectricTestRunner::class)
class AdsAreaWidgetTest {
    @Test
    fun micButtonOpensTheMainScreenAsAVoiceSearch() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // The shadow manager creates a widget id backed by this layout, so getViewFor gives real
        // views whose clicks run the widget's pending intents.
        val id = manager.createWidget(SearchBarWidget::class.java, R.layout.layout_search_bar_medium)

        manager.getViewFor(id).findViewById<View>(R.id.widger_mic).performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals("video.downloader.fastdownloader.download.activities.MainActivity", started.component!!.className)
        assertTrue(started.getBooleanExtra("isfromwidget", false))
        assertTrue(started.getBooleanExtra("isfromwidgetmic", false))
    }

    // In both widget sizes the Movies button opens the movies screen.
    @Test
    fun moviesButtonOpensMovies() {
        val app = RuntimeEnvironment.getApplication()
        for (height in listOf(110, 80)) {
            val views = SearchBarWidget.createRemoteViews(app, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height) })
            AppUtils.updateWidget(app, null, 0, views)
            views.apply(app, FrameLayout(app)).findViewById<View>(R.id.widget_movies).performClick()
            // nextStartedActivity takes the intent off Robolectric's queue, so each pass reads
            // only the activity started by its own click.
            assertEquals(MoviesActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }
}
