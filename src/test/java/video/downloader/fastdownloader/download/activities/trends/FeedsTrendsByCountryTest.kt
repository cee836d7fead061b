/*
 * The first test points the trends base URL at a TrendsServer, saves us as the trends region, and
 * opens the trends screen. It then follows the first trend to the trend search screen, which needs
 * a Dailymotion token before it can list results. The second test binds a single trend row
 * directly through MediaItemAdapter and checks that its time text matches AppUtils.formatTimeAgo
 * for the same instant.
 */
package video.downloader.fastdownloader.download.activities.trends

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.compare.AppUtils
import app.country.ui.BindingViewHolder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.TrendsServer
import app.country.ui.MediaItemAdapter
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem
import video.downloader.fastdownloader.download.api.ApiConstants
import testsupport.goOnline
import testsupport.waitFor
import androidx.recyclerview.widget.RecyclerView
import standin.DailymotionGraphqlServer
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge

// The trends screen lists the saved country's trends; a trend opens the trend search screen, which lists its videos.
@RunWith(RobolectricTestRunner::class)
class FeedsTrendsByCountryTest {
    @Test
    fun countryTrendsListAndOpenSearch() {
        ApiConstants.trendsBaseUrl = TrendsServer().baseUrl()
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore(app).putString("regionTrendsCode", "us")
        goOnline()
        val activity = Robolectric.buildActivity(TrendsActivity::class.java).setup().get()
        val list = activity.binding.rvTrends
        // Polls for up to 1200 passes of 25 ms, about 30 seconds, idling the main looper each time
        // so posted list updates run before the child count is read.
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(25)
        }
        val trends = (list.adapter as MediaItemAdapter).differ.currentList.map { (it as GetTrendsItem).title }
        // Each title must end with the saved code in capitals, showing the request used the stored
        // region.
        assertTrue(trends.isNotEmpty() && trends.all { it.endsWith(" US") })
        val first = trends[0]
        assertEquals("Past 24 Hours", (activity.binding.periodText as TextView).text.toString())
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TrendsSearchActivity::class.java.name, started.component!!.className)
        assertEquals(first, started.getStringExtra("searchQuery"))
        // The trend search screen lists the trend's videos; tapping one does nothing (and does not crash).
        ApiConstants.dailymotionBaseUrl = DailymotionGraphqlServer().baseUrl()
        // The token request goes to the Dailymotion base URL set just above, so these two lines
        // keep this order.
        ApiConstants(activity, 3).requestToken { ApiConstants.accessToken = it }
        waitFor { ApiConstants.accessToken.isNotEmpty() }
        val search = Robolectric.buildActivity(TrendsSearchActivity::class.java, started).setup().get()
        val videos = search.binding.swipeLayout as RecyclerView
        waitFor { videos.findViewHolderForAdapterPosition(0) != null }
        assertEquals("$first result 1", ((videos.adapter as MediaItemAdapter).differ.currentList[0] as Edge).node.title)
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // null means the click started no activity.
        assertEquals(null, shadowOf(search).nextStartedActivity)
    }

    @Test
    fun anAfternoonStartTimeReadsAsTheAfternoon() {
        // The latest afternoon time (13:00 to 23:59 UTC) at least an hour ago, written with its day period.
        val start = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // Goes one hour back, then clears the seconds; before 13:00 the day steps back and the
            // hour becomes 23. At 10:30 UTC this gives 23:30 the day before, and at 15:20 it gives
            // 14:20 the same day.
            add(Calendar.HOUR_OF_DAY, -1)
            set(Calendar.SECOND, 0)
            if (get(Calendar.HOUR_OF_DAY) < 13) { add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 23) }
        }
        // Written in US English in the Calendar's UTC zone, so 23:30 becomes 11:30:00 PM, and the
        // row has to read the PM marker to land on the same instant.
        val started = SimpleDateFormat("MMMM d, yyyy 'at' h:mm:ss a 'UTC'", Locale.US).apply { timeZone = start.timeZone }.format(start.time)
        val app = RuntimeEnvironment.getApplication()
        val adapter = MediaItemAdapter { _: Any? -> }
        adapter.differ.submitList(listOf(GetTrendsItem("US", 24, "", started, "active", "weather US", listOf("weather"), "5K+")))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0) as BindingViewHolder
        adapter.onBindViewHolder(holder, 0)
        // The expected text is computed from the Calendar's own instant, so any difference means
        // the row parsed the start-time string to another moment.
        assertEquals(AppUtils.formatTimeAgo(start.time, app), (holder.itemBinding.tvHoursAgo as TextView).text.toString())
    }
}
