/*
 * Reacts to a click on one category tab of the trending screen. It saves the chosen category under
 * a shared preference key, asks the activity to load that category's URL, and moves the highlight
 * from the previously current tab to the clicked one. TrendingTabClick is a function object taking
 * a Boolean, so it fits wherever a (Boolean) -> Unit callback is expected, and its fixed index
 * picks the branch. Every branch reads and writes state owned by TrendingActivity: sharedPref,
 * binding, currentTrendingTab and currentUrl. The three helpers at the bottom apply one colour
 * each and return the activity's binding, so a branch can chain straight into the tab property it
 * needs.
 */
package app.handlers

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.TrendingBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TrendingActivity

/**
 * Click handler for the trending category tabs. [index] picks the category:
 * the choice is saved, its videos are loaded, the tab is highlighted
 * and the previously selected tab is reset.
 */
class TrendingTabClick(
    val activity: TrendingActivity, val index: Int
) : ((Boolean) -> Unit) {
    /**
     * The Boolean argument is never read; only the index given at construction decides what
     * happens, so the same instance does the same work on every call. Worked trace for index 5:
     * "game" is saved under TrendingTag and gamingUrl is passed to loadTrendingData.
     * VideogamingTag gets a colorAccent tint and white text, and the tab that was current gets
     * colorPrimary text and a tabBackground tint. Then currentTrendingTab becomes VideogamingTag
     * and currentUrl becomes gamingUrl.
     */
    override fun invoke(it: Boolean) {
        // Index 0 selects all videos, and 1 through 22 each select one category. Any other value,
        // negative or above 22, falls into the else branch and selects stock. The order of the
        // cases in the source does not matter because every constant is distinct.
        when(index){
            1 -> {
                // Every branch writes this same key, so only the most recent choice is kept. Any
                // reader of TrendingTag must compare against the exact strings written here, which
                // do not always match the URL field or tab names.
                activity.sharedPref.putString("TrendingTag", "tech")
                var url = activity.techUrl
                // The load is requested before any styling changes, and currentUrl is assigned
                // only at the end of the branch. During this call, currentUrl still holds the
                // previous selection's URL.
                activity.loadTrendingData(url)
                // Read it inside out. The inner call tints the clicked tab with colorAccent and
                // returns the binding, the property access picks that same tab again, and the
                // outer call sets its text to white. The binding returned by the outer call is
                // discarded.
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideotechTag).VideotechTag)
                // At this point currentTrendingTab still refers to the previously selected tab, so
                // its text goes back to colorPrimary. This must run before the reassignment on the
                // next line, or the reset would land on the newly selected tab.
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                // Arguments are evaluated before the assignment. So applyBackgroundTint first
                // resets the old tab's background to tabBackground, and only then is the clicked
                // tab, read from the returned binding, stored as the new current tab.
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideotechTag
                // currentUrl is set to the same value that was just handed to loadTrendingData.
                activity.currentUrl = url
            }
            2 -> {
                activity.sharedPref.putString("TrendingTag", "comedy")
                var url= activity.comedyUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideocomedyTag).VideocomedyTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideocomedyTag
                activity.currentUrl = url
            }
            3 -> {
                activity.sharedPref.putString("TrendingTag", "fashion")
                // Declared with val here while the other branches use var; no branch reassigns its
                // local url, so both behave the same.
                val url = activity.fashionUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideofashionTag).VideofashionTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideofashionTag
                activity.currentUrl = url
            }
            4 -> {
                activity.sharedPref.putString("TrendingTag", "dance")
                var url = activity.danceUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideodanceTag).VideodanceTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideodanceTag
                activity.currentUrl = url
            }
            5 -> {
                // The saved value is "game" while the URL field is gamingUrl, one of the places
                // where the stored key and the field name differ.
                activity.sharedPref.putString("TrendingTag", "game")
                var url = activity.gamingUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideogamingTag).VideogamingTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideogamingTag
                activity.currentUrl = url
            }
            6 -> {
                activity.sharedPref.putString("TrendingTag", "hot")
                var url = activity.hotUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideohotTag).VideohotTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideohotTag
                activity.currentUrl = url
            }
            7 -> {
                activity.sharedPref.putString("TrendingTag", "trailers")
                var url = activity.trailersUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoTrailerTag).VideoTrailerTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoTrailerTag
                activity.currentUrl = url
            }
            8 -> {
                activity.sharedPref.putString("TrendingTag", "movies")
                var url = activity.moviesUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoMoviesTag).VideoMoviesTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoMoviesTag
                activity.currentUrl = url
            }
            9 -> {
                activity.sharedPref.putString("TrendingTag", "scene")
                var url = activity.sceneUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoSceneTag).VideoSceneTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoSceneTag
                activity.currentUrl = url
            }
            10 -> {
                activity.sharedPref.putString("TrendingTag", "art")
                var url = activity.artUrl
                activity.loadTrendingData(url)
                // Here the key is "art" while the tab property is VideoArtWorkTag.
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoArtWorkTag).VideoArtWorkTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoArtWorkTag
                activity.currentUrl = url
            }
            11 -> {
                activity.sharedPref.putString("TrendingTag", "sports")
                var url = activity.sportsUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoSportsTag).VideoSportsTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoSportsTag
                activity.currentUrl = url
            }
            12 -> {
                // This key contains a space, so a reader splitting stored values on whitespace
                // would see two words.
                activity.sharedPref.putString("TrendingTag", "tech reviews")
                var url = activity.techReviewsUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoTechReviewsTag).VideoTechReviewsTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoTechReviewsTag
                activity.currentUrl = url
            }
            13 -> {
                activity.sharedPref.putString("TrendingTag", "asmr")
                var url = activity.asmrUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoASMRTag).VideoASMRTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoASMRTag
                activity.currentUrl = url
            }
            14 -> {
                activity.sharedPref.putString("TrendingTag", "unboxing")
                var url = activity.unboxingUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoUnboxingTag).VideoUnboxingTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoUnboxingTag
                activity.currentUrl = url
            }
            15 -> {
                activity.sharedPref.putString("TrendingTag", "infotainment")
                var url = activity.infotainmentUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoInfotainmentTag).VideoInfotainmentTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoInfotainmentTag
                activity.currentUrl = url
            }
            16 -> {
                activity.sharedPref.putString("TrendingTag", "travel")
                var url = activity.travelUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoTravelTag).VideoTravelTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoTravelTag
                activity.currentUrl = url
            }
            17 -> {
                activity.sharedPref.putString("TrendingTag", "music")
                var url = activity.musicUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideomusicTag).VideomusicTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideomusicTag
                activity.currentUrl = url
            }
            18 -> {
                activity.sharedPref.putString("TrendingTag", "auto")
                var url = activity.autoUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoautoTag).VideoautoTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoautoTag
                activity.currentUrl = url
            }
            19 -> {
                activity.sharedPref.putString("TrendingTag", "news")
                var url = activity.newsUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoNewsTag).VideoNewsTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoNewsTag
                activity.currentUrl = url
            }
            20 -> {
                activity.sharedPref.putString("TrendingTag", "food")
                var url = activity.foodUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoFoodTag).VideoFoodTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoFoodTag
                activity.currentUrl = url
            }
            21 -> {
                // The key is "bollywood" while the tab property is VideobollyTag.
                activity.sharedPref.putString("TrendingTag", "bollywood")
                var url = activity.bollywoodUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideobollyTag).VideobollyTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideobollyTag
                activity.currentUrl = url
            }
            22 -> {
                activity.sharedPref.putString("TrendingTag", "tv")
                var url = activity.tvUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideotvTag).VideotvTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideotvTag
                activity.currentUrl = url
            }
            // Index 0 is listed last among the numbered cases but is matched like any other
            // constant; it saves "all" and loads allVideosUrl.
            0 -> {
                activity.sharedPref.putString("TrendingTag", "all")
                var url = activity.allVideosUrl
                activity.loadTrendingData(url)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideoAllTag).VideoAllTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideoAllTag
                activity.currentUrl = url
            }
            else -> {
                // Reached for every index outside 0 to 22. The URL is read and passed inline
                // rather than kept in a local, and the styling steps follow the same order as the
                // numbered branches.
                activity.sharedPref.putString("TrendingTag", "stock")
                activity.loadTrendingData(activity.stockUrl)
                setTextColorFromRes(activity, R.color.white, setBackgroundTintFromRes(activity, R.color.colorAccent, activity.binding.VideostockTag).VideostockTag)
                activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                // As in the numbered branches, the previous tab is reset before currentTrendingTab
                // is switched, here to VideostockTag.
                activity.currentTrendingTab = applyBackgroundTint(activity, R.color.tabBackground, activity.currentTrendingTab).VideostockTag
            }
        }
    }
}

/* Outlined tab styling of the trending screen: each sets one colour on a tab and hands back the
 * screen's binding, from which the callers read the tab they make current. */
internal fun setBackgroundTintFromRes(activity: TrendingActivity, colorRes: Int, view: TextView): TrendingBinding {
    // Delegates to CommonUtils.setBackgroundTint with the arguments unchanged, then returns
    // activity.binding instead of the view. The caller must select the tab it wants again from the
    // binding.
    CommonUtils.setBackgroundTint(activity, colorRes, view)
    return activity.binding
}

/**
 * ContextCompat.getColor turns the colour resource id into a packed colour int from the activity's
 * resources before it is applied as the text colour. The return value is again the activity's
 * binding, not the view.
 */
internal fun setTextColorFromRes(activity: TrendingActivity, colorRes: Int, view: TextView): TrendingBinding {
    view.setTextColor(ContextCompat.getColor(activity, colorRes))
    return activity.binding
}

/**
 * Same body as setBackgroundTintFromRes. The branches use this one on the outgoing tab and read
 * the incoming tab from the binding it returns.
 */
internal fun applyBackgroundTint(activity: TrendingActivity, colorRes: Int, view: TextView): TrendingBinding {
    CommonUtils.setBackgroundTint(activity, colorRes, view)
    return activity.binding
}
