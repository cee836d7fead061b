/*
 * Dispatches a home-screen selection by the index fixed at construction. Index 0 treats the
 * selected value as a WebSiteHome and maps its tag to a destination. Any other index treats it as
 * a String link and shares it. A tag leads to one of three destinations: an activity started
 * through an Intent, an in-app website tab through openWebsite, or a platform activity through
 * openPlatformActivity with a drawable. Only the Intent branches produce a value. The others act
 * on their own and yield null, so the single startActivity call at the end runs just for activity
 * targets.
 */
package app.home

import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import app.model.WebSiteHome
import app.websites.WebsiteItem
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.R

/**
 * Handles clicks coming from the home screen:
 *
 * - index 0 → [WebSiteHome] click (platform activity or website tab)
 * - any other index → shares the given link through the system chooser
 */
class HomeWebsiteClickHandler(
    private val browserFragment: BrowserFragment,
    private val index: Int,
) : (Any?) -> Unit {

    /**
     * The selected value is cast without a check, so it must match the index: a WebSiteHome for 0
     * and a String for any other index.
     */
    override fun invoke(selected: Any?) {
        when (index) {
            0 -> {
                val webSite = selected as WebSiteHome
                // A detached fragment has no activity, so the click is dropped before anything is
                // logged.
                val ctx = browserFragment.activity ?: return
                (ctx as MainActivity).logEvent(webSite.webSiteTag + "_web_home_click")
                // Tags match exactly and case-sensitively. For example, "tiktok" yields a
                // TiktokActivity Intent, while "TikTok" falls to else, so only the event above is
                // logged and nothing opens.
                val intent = when (webSite.webSiteTag) {
                    "tiktok" -> Intent(ctx, TiktokActivity::class.java)
                    "movies" -> Intent(ctx, MoviesActivity::class.java)
                    "status_saver" -> {
                        // Before its activity starts, the status saver tag also stores true under
                        // newAnimationStatus in the fragment's preferences.
                        val prefs = browserFragment.pref
                        prefs.putBoolean("newAnimationStatus", true)
                        Intent(ctx, StatusSaverActivity::class.java)
                    }
                    "trending" -> Intent(ctx, TrendingActivity::class.java)
                    "ted_tak" -> { browserFragment.openWebsite(WebsiteItem("Ted Talk", 2131232256)); null }
                    "pinterest" -> { browserFragment.openWebsite(WebsiteItem("Pinterest", 2131232059)); null }
                    "instagram" -> {
                        // The drawable is asserted non-null with !!, so a lookup that returns null
                        // throws here before the platform activity opens.
                        browserFragment.openPlatformActivity("https://www.instagram.com", "Instagram",
                            ContextCompat.getDrawable(ctx, 2131231670)!!); null
                    }
                    "imdb" -> { browserFragment.openWebsite(WebsiteItem("IMDB", 2131231660)); null }
                    "likee" -> { browserFragment.openWebsite(WebsiteItem("likee", 2131231678)); null }
                    "unsplash" -> { browserFragment.openWebsite(WebsiteItem("unsplash", 2131232378)); null }
                    "dailymotion" -> { browserFragment.openWebsite(WebsiteItem("Dailymotion", 2131231386)); null }
                    "utreon" -> { browserFragment.openWebsite(WebsiteItem("utreon", 2131232381)); null }
                    "vimeo" -> { browserFragment.openWebsite(WebsiteItem("Vimeo", 2131232389)); null }
                    "bilibili" -> { browserFragment.openWebsite(WebsiteItem("Bilibili", 2131231275)); null }
                    "tumblr" -> { browserFragment.openWebsite(WebsiteItem("Tumblr", 2131232372)); null }
                    "veoh" -> { browserFragment.openWebsite(WebsiteItem("Veoh", 2131232382)); null }
                    "pexels" -> { browserFragment.openWebsite(WebsiteItem("pexel", 2131232060)); null }
                    "facebook_watch" -> { browserFragment.openWebsite(WebsiteItem("FB watch", 2131231544)); null }
                    "gag" -> { browserFragment.openWebsite(WebsiteItem("9 GAG", 2131230882)); null }
                    "linkdIn" -> { browserFragment.openWebsite(WebsiteItem("linkedIn", 2131231681)); null }
                    "reddit" -> { browserFragment.openWebsite(WebsiteItem("Reddit", 2131232156)); null }
                    "twitter" -> {
                        browserFragment.openPlatformActivity("https://www.twitter.com", "Twitter",
                            ContextCompat.getDrawable(ctx, 2131232373)!!); null
                    }
                    "facebook" -> {
                        browserFragment.openPlatformActivity("https://m.facebook.com/", "Facebook",
                            ContextCompat.getDrawable(ctx, 2131231543)!!); null
                    }
                    else -> null
                }
                // Website and platform branches have already navigated themselves, so only a
                // non-null Intent reaches startActivity.
                if (intent != null) browserFragment.startActivity(intent)
            }
            else -> handleProfileShared(selected as String)
        }
    }

    /**
     * Shares the given link as plain text through the system chooser.
     */
    fun handleProfileShared(deeplink: String) {
        // Logs the raw link before sharing, as a trace of what was passed in.
        Log.i("data", "onCreate: deep link url ====>$deeplink ")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The subject is the app name, and requireContext throws if the fragment has been detached
        // by the time of sharing.
        intent.putExtra(Intent.EXTRA_SUBJECT,
            browserFragment.requireContext().resources.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, "\nHey my friend check this website.\n\n " + deeplink)
        // Wrapping the intent in a chooser makes the system ask for the target app each time
        // instead of reusing a default.
        browserFragment.startActivity(Intent.createChooser(intent, "Choose one"))
    }
}
