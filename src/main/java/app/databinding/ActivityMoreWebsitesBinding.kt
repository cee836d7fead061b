/*
 * Wraps views the caller has already found, so nothing here inflates or searches the layout. The
 * lower getters add no state: each returns one constructor field under the site setup's name,
 * which lets that setup and the screen's own code drive the same rows through different names.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the more-websites screen: back arrow, how-to link, the native ad containers and one
 * row per home website, in the order of their stored ids (1 to 23).
 */
class ActivityMoreWebsitesBinding(
    private val rootView: ConstraintLayout,
    val trendingMoviesCl: ImageView,
    val admobNativeContainer: FrameLayout,
    val popularWebsitesCl: TextView,
    val nativeContainer: ConstraintLayout,
    val tvFacebook: TextView,
    val tvInstagram: TextView,
    val tvStatusSaver: TextView,
    val tvTwitter: TextView,
    val tvVeoh: TextView,
    val tvTikTok: TextView,
    val tvBilibili: TextView,
    val tvVimeo: TextView,
    val tvPinterest: TextView,
    val tvDailymotion: TextView,
    val tvFbWatch: TextView,
    val tvMovies: TextView,
    val tvTrending: TextView,
    val tvImdb: TextView,
    val tvReddit: TextView,
    val tvTumblr: TextView,
    val tvSite17: TextView,
    val tvLinkedIn: TextView,
    val tvTed: TextView,
    val tvUtreon: TextView,
    val tvLikee: TextView,
    val tvUnsplash: TextView,
    val tvPexels: TextView
) : ViewBinding {
    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout methods
     * on the root without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    // The site setup's names for the same rows.
    val tiktok: TextView get() = tvFacebook
    /**
     * Each of the 23 aliases returns a different one of the 23 row fields, so every row has
     * exactly one second name. Text or a click listener set through an alias lands on that row's
     * own view and replaces whatever was set through its other name.
     */
    val naukri: TextView get() = tvInstagram
    val twitch: TextView get() = tvStatusSaver
    val vk: TextView get() = tvTwitter
    val myspace: TextView get() = tvLinkedIn
    val news18: TextView get() = tvLikee
    val timesOfIndia: TextView get() = tvFbWatch
    val vine: TextView get() = tvTikTok
    val vimeo: TextView get() = tvTrending
    val mxPlayer: TextView get() = tvMovies
    val nineFlix: TextView get() = tvImdb
    val tumblr: TextView get() = tvVimeo
    val vidio: TextView get() = tvUnsplash
    val pinkvilla: TextView get() = tvPexels
    val liveLeak: TextView get() = tvDailymotion
    val tv9Telugu: TextView get() = tvVeoh
    val vimpleRu: TextView get() = tvTed
    val yoump4info: TextView get() = tvTumblr
    val soundcloud: TextView get() = tvPinterest
    val tiktok2: TextView get() = tvReddit
    val udemy: TextView get() = tvUtreon
    val imdb: TextView get() = tvSite17
    val git: TextView get() = tvBilibili
}
