package testsupport

import android.os.Looper
import app.explore.ExploreVideosFragment
import app.handlers.BaseActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.DailymotionGraphqlServer
import standin.TrendsServer
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiConstants

class ExploreHostActivity : BaseActivity()

/**
 * Starts the explore tab in a host screen, online, with its Dailymotion and trends calls on the given stand-ins.
 * It returns once the tab holds a token and its load, two seconds (main looper time) after it asks for one, has begun.
 */
fun startExploreTab(graphql: DailymotionGraphqlServer, trends: TrendsServer): Pair<ActivityController<ExploreHostActivity>, ExploreVideosFragment> {
    ApiConstants.dailymotionBaseUrl = graphql.baseUrl()
    ApiConstants.trendsBaseUrl = trends.baseUrl()
    ApiConstants.accessToken = ""
    val controller = Robolectric.buildActivity(ExploreHostActivity::class.java).setup()
    controller.get().setTheme(R.style.AppTheme)
    goOnline()
    val fragment = ExploreVideosFragment()
    controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    for (i in 0 until 600) if (ApiConstants.accessToken.isEmpty()) Thread.sleep(50)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
    return controller to fragment
}
