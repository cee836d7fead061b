/*
 * Dispatches a tap on one of a fixed set of website and feature shortcuts, chosen by the index
 * given at construction. Each branch first logs a named event through the host MainActivity. It
 * then does one of four things: passes a WebsiteItem to the fragment's openWebsite, loads a fixed
 * URL with the fragment's loadUrl, opens a platform screen through
 * BrowserFragment.openPlatformActivity, or starts another activity from the fragment. Any index
 * not matched, including negatives and values above 17, falls to the last branch.
 */
package app.home

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.resources.AppResources
import app.websites.WebsiteItem
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity

/**
 * The activity must be a MainActivity, because every branch casts it to log its event and the cast
 * throws ClassCastException otherwise.
 */
class WebsiteClickListener(
    private val activity: FragmentActivity,
    private val fragment: BrowserFragment,
    private val index: Int
) : View.OnClickListener {
    /**
     * The event is logged before the navigation call, so it is recorded even if opening the target
     * then fails.
     */
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                (activity as MainActivity).logEvent("ted_button_click_new")
                // openWebsite is given only a display name and an icon resource, whereas the
                // loadUrl branches pass the URL directly.
                fragment.openWebsite(WebsiteItem("Ted Talk", R.drawable.ted_icon))
            }
            1 -> {
                (activity as MainActivity).logEvent("tumblr_button_click_new")
                fragment.openWebsite(WebsiteItem("Tumblr", R.drawable.tumblr_icon))
            }
            2 -> {
                (activity as MainActivity).logEvent("bilibili_button_click_new")
                fragment.openWebsite(WebsiteItem("Bilibili", R.drawable.biliby_icon))
            }
            3 -> {
                (activity as MainActivity).logEvent("reddit_button_click_new")
                fragment.openWebsite(WebsiteItem("Reddit", R.drawable.rddit_icon))
            }
            4 -> {
                (activity as MainActivity).logEvent("trending_button_click_new")
                // Index 4 opens TrendingActivity with no extras, while the default branch opens
                // the same activity with infromalram set to false.
                val intent = Intent(activity, TrendingActivity::class.java)
                fragment.startActivity(intent)
            }
            5 -> {
                (activity as MainActivity).logEvent("vimeo_button_click")
                fragment.loadUrl("https://vimeo.com/watch")
            }
            6 -> {
                (activity as MainActivity).logEvent("gag_button_click_new")
                fragment.openWebsite(WebsiteItem("9 GAG", R.drawable.ninegagg_icon))
            }
            7 -> {
                (activity as MainActivity).logEvent("movies_button_click_new")
                val intent = Intent(activity, MoviesActivity::class.java)
                fragment.startActivity(intent)
            }
            8 -> {
                (activity as MainActivity).logEvent("linkedIn_button_click_new")
                fragment.openWebsite(WebsiteItem("linkedIn", R.drawable.likedin_icon))
            }
            9 -> {
                (activity as MainActivity).logEvent("view_all_button_click_new")
                val intent = Intent(activity, MoreWebsitesActivity::class.java)
                fragment.startActivity(intent)
            }
            10 -> {
                (activity as MainActivity).logEvent("how_to_download_from_home_click")
                val intent = Intent(activity, HowToUseActivity::class.java)
                // HowToUseActivity receives fromstart as the string "no", not as a boolean.
                intent.putExtra("fromstart", "no")
                fragment.startActivity(intent)
            }
            11 -> {
                (activity as MainActivity).logEvent("aparat_button_click")
                fragment.loadUrl("https://www.aparat.com/")
            }
            12 -> {
                (activity as MainActivity).logEvent("facebook_watch_button_click")
                fragment.loadUrl("https://m.facebook.com/watch/")
            }
            13 -> {
                (activity as MainActivity).logEvent("instagram_button_click")
                // Instagram's icon is loaded with the fragment's context through requireContext,
                // which throws if the fragment is not attached. The !! throws NullPointerException
                // if the drawable lookup returns null.
                val icon = AppResources.getDrawable(fragment.requireContext(), R.drawable.instagram_icon)
                BrowserFragment.openPlatformActivity(fragment, "https://www.instagram.com", "Instagram", icon!!)
            }
            14 -> {
                (activity as MainActivity).logEvent("likee_button_click")
                fragment.loadUrl("https://likee.video/trending#/")
            }
            15 -> {
                (activity as MainActivity).logEvent("dailymotion_button_click")
                fragment.loadUrl("https://www.dailymotion.com/")
            }
            16 -> {
                (activity as MainActivity).logEvent("twitter_button_click")
                // Twitter's icon is loaded with the activity instead of the fragment's context,
                // and the !! throws in the same way when the lookup returns null.
                val icon = AppResources.getDrawable(activity, R.drawable.twitter_icon)
                BrowserFragment.openPlatformActivity(fragment, "https://www.twitter.com", "Twitter", icon!!)
            }
            17 -> {
                (activity as MainActivity).logEvent("SeeMoreDrariVoFromWebsiteFrag")
                val intentVideos = Intent(activity, DrariVoDetailActivity::class.java)
                fragment.startActivity(intentVideos)
            }
            else -> {
                (activity as MainActivity).logEvent("SeeMoreTrendingVideosFromWebsiteFrag")
                // Every unlisted index ends up here; for example, index 18 or -1 logs
                // SeeMoreTrendingVideosFromWebsiteFrag and opens TrendingActivity with infromalram
                // false.
                val intent = Intent(activity, TrendingActivity::class.java).putExtra("infromalram", false)
                fragment.startActivity(intent)
            }
        }
    }
}
