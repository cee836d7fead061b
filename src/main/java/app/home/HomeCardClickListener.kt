/*
 * Handles taps on home screen cards, using the integer fixed at construction to choose what
 * happens. Each case first logs an analytics event through MainActivity and then does one of four
 * things: starts another activity, loads a page in the browser fragment, opens a platform activity
 * with an icon, or opens a website item through the fragment. Every branch casts activity to
 * MainActivity, so the listener only works when hosted there. Any action value outside 0–28 falls
 * through to the else branch. Several values produce the same navigation, so adding or renumbering
 * cards means checking which value each card's listener was built with.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import app.compare.AppUtils
import app.websites.WebsiteItem
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.R

/**
 * Click handler for the home screen cards; [action] selects which card was tapped.
 */
class HomeCardClickListener(
   val activity: FragmentActivity,
   val fragment: BrowserFragment,
   val action: Int
) : View.OnClickListener {

   /**
    * The view argument is ignored, so one listener instance always does the same thing no matter
    * which view it is attached to.
    */
   override fun onClick(view: View?) {
      when (action) {
         // Cases 0 and 1 are the only ones that check for a network first; without one they show a
         // toast and log nothing.
         0 -> {
            if (AppUtils.isNetworkAvailable(activity)) {
               (activity as MainActivity).logEvent("trend_card_click")
               fragment.startActivity(Intent(activity, TrendsActivity::class.java))
            } else {
               Toast.makeText(activity, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
         }
         // This case behaves exactly like case 0 and logs the same event name, so the two cannot
         // be told apart in analytics.
         1 -> {
            if (AppUtils.isNetworkAvailable(activity)) {
               (activity as MainActivity).logEvent("trend_card_click")
               fragment.startActivity(Intent(activity, TrendsActivity::class.java))
            } else {
               Toast.makeText(activity, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
         }
         // Activity-launching cases use the fragment's startActivity, so the fragment must be
         // attached when the tap arrives.
         2 -> {
            (activity as MainActivity).logEvent("Movies_button_click")
            fragment.startActivity(Intent(activity, MoviesActivity::class.java))
         }
         3 -> {
            (activity as MainActivity).logEvent("pinterest_button_click")
            // Page-loading cases stay in the current browser fragment instead of starting a new
            // activity.
            fragment.loadUrl("https://www.pinterest.com/search/pins/?q=video")
         }
         4 -> {
            (activity as MainActivity).logEvent("imdb_button_click")
            fragment.loadUrl("https://www.imdb.com/")
         }
         5 -> {
            (activity as MainActivity).logEvent("tedTalk_button_click")
            fragment.loadUrl("https://www.ted.com/talks")
         }
         6 -> {
            (activity as MainActivity).logEvent("tumblr_button_click")
            fragment.loadUrl("https://www.tumblr.com/explore/video")
         }
         7 -> {
            (activity as MainActivity).logEvent("veoh_button_click")
            fragment.loadUrl("https://www.veoh.com/")
         }
         8 -> {
            (activity as MainActivity).logEvent("9Gag_button_click")
            fragment.loadUrl("https://9gag.com/search?query=videos")
         }
         9 -> {
            (activity as MainActivity).logEvent("status_saver_button_click")
            // The preference flag is written before the activity starts, so the new screen can
            // already read it when it opens.
            fragment.pref.putBoolean("newAnimationStatus", true)
            fragment.startActivity(Intent(activity, StatusSaverActivity::class.java))
         }
         10 -> {
            (activity as MainActivity).logEvent("tiktok_button_click")
            // The !! throws NullPointerException if ContextCompat returns null for this drawable
            // id.
            BrowserFragment.openPlatformActivity(fragment, "https://www.tiktok.com/", "Tiktok", ContextCompat.getDrawable(activity, R.drawable.ic_site_tiktok)!!)
         }
         11 -> {
            (activity as MainActivity).logEvent("bilibili_button_click")
            fragment.loadUrl("https://www.bilibili.tv/")
         }
         // This case performs the same load and logs the same event name as case 7.
         12 -> {
            (activity as MainActivity).logEvent("veoh_button_click")
            fragment.loadUrl("https://www.veoh.com/")
         }
         13 -> {
            (activity as MainActivity).logEvent("trending_videos_button_click")
            fragment.startActivity(Intent(activity, TrendingActivity::class.java))
         }
         14 -> {
            (activity as MainActivity).logEvent("reddit_button_click")
            fragment.loadUrl("https://www.reddit.com/r/popular/")
         }
         15 -> {
            (activity as MainActivity).logEvent("linkedin_button_click")
            fragment.loadUrl("https://linkedin.com/")
         }
         16 -> {
            (activity as MainActivity).logEvent("sharechat_button_click")
            fragment.loadUrl("https://sharechat.com/video/feed")
         }
         17 -> {
            (activity as MainActivity).logEvent("facebook_button_click_new")
            // This opens the same platform activity as case 24 but logs a different event name, so
            // analytics can tell the two entry points apart.
            BrowserFragment.openPlatformActivity(fragment, "https://m.facebook.com/", "Facebook", ContextCompat.getDrawable(activity, R.drawable.ic_site_facebook)!!)
         }
         18 -> {
            (activity as MainActivity).logEvent("instagram_button_click_new")
            // The icon is resolved with requireContext, which throws IllegalStateException if the
            // fragment is detached; the other platform cases resolve it through activity.
            BrowserFragment.openPlatformActivity(fragment, "https://www.instagram.com", "Instagram", ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_site_instagram)!!)
         }
         19 -> {
            (activity as MainActivity).logEvent("twitter_button_click_new")
            // The drawable id here is given as an integer expression rather than an R.drawable
            // reference, and the same !! null check applies as in the other platform cases.
            BrowserFragment.openPlatformActivity(fragment, "https://www.twitter.com", "Twitter", ContextCompat.getDrawable(activity, 2132018373 - 786000 + 0 * 0 + 2131232373 - 2132018373 + 786000)!!)
         }
         20 -> {
            (activity as MainActivity).logEvent("status_saver_button_click_new")
            fragment.pref.putBoolean("newAnimationStatus", true)
            // Same flag and target as case 9, but the intent is built from the fragment's context
            // and the event name differs.
            fragment.startActivity(Intent(fragment.requireContext(), StatusSaverActivity::class.java))
         }
         21 -> {
            (activity as MainActivity).logEvent("website_see_more_click")
            fragment.startActivity(Intent(activity, MoreWebsitesActivity::class.java))
         }
         22 -> {
            (activity as MainActivity).logEvent("fbwatch_button_click_new")
            // openWebsite receives only a label and an integer; no Drawable is resolved in these
            // cases, so there is no null check on this path.
            fragment.openWebsite(WebsiteItem("FB watch", 2131231678))
         }
         23 -> {
            (activity as MainActivity).logEvent("tiktok_button_click_new")
            fragment.startActivity(Intent(activity, TiktokActivity::class.java))
         }
         24 -> {
            (activity as MainActivity).logEvent("facebook_button_click")
            BrowserFragment.openPlatformActivity(fragment, "https://m.facebook.com/", "Facebook", ContextCompat.getDrawable(activity, R.drawable.ic_site_facebook)!!)
         }
         25 -> {
            (activity as MainActivity).logEvent("imdb_button_click_new")
            fragment.openWebsite(WebsiteItem("IMDB", 2131231660))
         }
         26 -> {
            (activity as MainActivity).logEvent("vimeo_button_click_new")
            fragment.openWebsite(WebsiteItem("Vimeo", 2131232389))
         }
         27 -> {
            (activity as MainActivity).logEvent("pinterest_button_click_new")
            fragment.openWebsite(WebsiteItem("Pinterest", 2131232059))
         }
         28 -> {
            (activity as MainActivity).logEvent("dailymotion_button_click_new")
            fragment.openWebsite(WebsiteItem("Dailymotion", 2131231386))
         }
         else -> {
            (activity as MainActivity).logEvent("veoh_button_click_new")
            // Every value not matched above, including negative numbers, ends up opening this
            // website item.
            fragment.openWebsite(WebsiteItem("Veoh", 2131232382))
         }
      }
   }
}
