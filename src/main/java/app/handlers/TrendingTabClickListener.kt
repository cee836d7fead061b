package app.handlers

import android.view.View
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import download.prompts.PremiumStartLambda
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.TrendingActivity

/** Click listener for the trending category tabs and the retry, scroll-to-top and back buttons. */
class TrendingTabClickListener(
    val activity: TrendingActivity,
    val tabIndex: Int
) : View.OnClickListener {

    /**
     * Dispatches on tabIndex, which is fixed when the listener is built, so each view needs its
     * own instance. The clicked view v is never read here; it is only forwarded to the TV, Stock
     * and Tech helpers, which ignore it as well. Indexes 0 to 22 select a category, 23 retries, 24
     * scrolls to the top and 25 leaves the screen. Every other value, negative ones included,
     * falls through to the All tab.
     */
    override fun onClick(v: View?) {
        when (tabIndex) {
            // ─── Comedy tab (index 0) ───
            0 -> {
                // Each category branch has the same shape. It bails out if the tab is already
                // selected, then takes either the interstitial path or a direct switch, and logs
                // an analytics event either way. The old tab is captured first because the direct
                // switch restyles it and then replaces it.
                val oldTab = activity.currentTrendingTab
                // Returning here skips everything below, including logEvent. Tapping the tab that
                // is already highlighted therefore neither reloads data nor records an event. View
                // does not override equals, so this compares object identity against the binding's
                // view.
                if (oldTab == activity.binding.VideocomedyTag) return

                // When AppConfig.interstitialEnabled is set, this branch never touches
                // the saved tag, the loaded data, the tab styling or currentUrl. The old tab stays
                // selected and Retry keeps reloading the old URL. The content_not_available text,
                // a TrendingAction and a TrendingCallback go to AppUtils.showInterstitialAd with
                // the "inner" label and true.
                if (AppConfig.interstitialEnabled) {
                    // Only a string, two newly built objects, the "inner" label and true reach
                    // this call. The comedy URL is not passed, so any later switch rests on what
                    // TrendingTabClick and PremiumStartLambda do with their numbers.
                    val msg = activity.getString(R.string.content_not_available)
                    // In every branch of this class, the number given to PremiumStartLambda is
                    // exactly one more than the number given to TrendingTabClick. Here the pair is
                    // 2 and 3; for All it is 0 and 1, and for TV it is 22 and 23.
                    val callback = TrendingTabClick(activity, 2)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 3), callback, true)
                } else {
                    // The saved value is the lower-case category name under the single shared key
                    // "TrendingTag". Each direct switch overwrites the previous tab's value, so
                    // only one category is stored at a time.
                    activity.sharedPref.putString("TrendingTag", "comedy")
                    val url = activity.comedyUrl
                    // The load begins before currentUrl is reassigned, so while loadTrendingData
                    // runs, activity.currentUrl still holds the previous tab's URL. The new URL is
                    // passed as an argument instead.
                    activity.loadTrendingData(url)
                    // This styles the newly chosen tab. applyTabBackground is evaluated first with
                    // the comedy view, and setBackgroundTintFromRes then tints the VideocomedyTag
                    // property of the object it returns. The same three numeric literals appear in
                    // every branch, so changing the look of one tab means changing them together.
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideocomedyTag).VideocomedyTag)
                    // This must stay before the reassignment that follows. At this point
                    // currentTrendingTab is still the previous tab, so it is the old tab whose
                    // text turns colorPrimary. Moving from All to Comedy, this recolors
                    // VideoAllTag, not VideocomedyTag.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // applyBackgroundTint also receives the old tab, and the field read from its
                    // result becomes the new currentTrendingTab. From then on, the guard at the
                    // top of this branch matches and a second comedy tap returns at once.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideocomedyTag
                    // This is assigned last. The Retry branch reloads whatever it holds, so after
                    // a direct switch to Comedy, Retry calls loadTrendingData(comedyUrl).
                    activity.currentUrl = url
                }
                // This runs on both the interstitial path and the direct switch, but not after the
                // early return. The result is one event per accepted tap on a tab that was not
                // already current.
                activity.logEvent("Trending_video_comedy_tab")
            }

            // ─── Fashion tab (index 1) ───
            1 -> {
                val oldTab = activity.currentTrendingTab
                // This is the same guard as in Comedy: when Fashion is already current, the tap
                // does nothing and logs nothing.
                if (oldTab == activity.binding.VideofashionTag) return

                // As in Comedy, this path leaves the tag, data, styling and currentUrl untouched.
                // Only the numbers differ: 3 for TrendingTabClick and 4 for PremiumStartLambda.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 3)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 4), callback, true)
                } else {
                    // Stores "fashion", replacing whatever category the previously selected tab
                    // had written under "TrendingTag".
                    activity.sharedPref.putString("TrendingTag", "fashion")
                    val url = activity.fashionUrl
                    activity.loadTrendingData(url)
                    // Switching from Comedy to Fashion, this styles VideofashionTag while Comedy
                    // is still recorded as current. The next statement then recolors Comedy's
                    // text.
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideofashionTag).VideofashionTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // currentTrendingTab moves to the Fashion view only here, after the old tab
                    // has already been recolored and tinted.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideofashionTag
                    // currentUrl now equals fashionUrl, so a later Retry tap reloads fashionUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_fashion_tab")
            }

            // ─── Dance tab (index 2) ───
            2 -> {
                val oldTab = activity.currentTrendingTab
                // A repeat tap on Dance returns before the event is logged.
                if (oldTab == activity.binding.VideodanceTag) return

                // Interstitial pair for Dance: 4 and 5.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 4)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 5), callback, true)
                } else {
                    // Written before loading, so the stored tag is "dance" by the time
                    // loadTrendingData(danceUrl) is called.
                    activity.sharedPref.putString("TrendingTag", "dance")
                    val url = activity.danceUrl
                    activity.loadTrendingData(url)
                    // Applies the new-tab styling to VideodanceTag through the nested helper
                    // calls, with the inner call running first.
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideodanceTag).VideodanceTag)
                    // Recolors the tab that was current before Dance. It relies on
                    // currentTrendingTab not yet being reassigned.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideodanceTag
                    // Keeps Retry pointed at danceUrl from now on.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_dance_tab")
            }

            // ─── Game tab (index 3) ───
            3 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Game.
                if (oldTab == activity.binding.VideogamingTag) return

                // Interstitial pair for Game: 5 and 6.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 5)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 6), callback, true)
                } else {
                    // Stores "game", although the URL loaded just below is gamingUrl and the view
                    // is VideogamingTag.
                    activity.sharedPref.putString("TrendingTag", "game")
                    val url = activity.gamingUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideogamingTag).VideogamingTag)
                    // The previous tab's text turns colorPrimary before the Game view becomes
                    // current.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideogamingTag
                    // After this, Retry reloads gamingUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_game_tab")
            }

            // ─── Hot tab (index 4) ───
            4 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Hot.
                if (oldTab == activity.binding.VideohotTag) return

                // Interstitial pair for Hot: 6 and 7.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 6)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 7), callback, true)
                } else {
                    // Stores "hot" and loads hotUrl in the next steps.
                    activity.sharedPref.putString("TrendingTag", "hot")
                    val url = activity.hotUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideohotTag).VideohotTag)
                    // Restyles the outgoing tab while it is still recorded as current.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideohotTag
                    // After this, Retry reloads hotUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_religious_sport_tab")
            }

            // ─── Trailers tab (index 5) ───
            5 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Trailers.
                if (oldTab == activity.binding.VideoTrailerTag) return

                // Interstitial pair for Trailers: 7 and 8.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 7)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 8), callback, true)
                } else {
                    // Stores the plural "trailers"; the event logged below uses
                    // "Trending_trailers_tab".
                    activity.sharedPref.putString("TrendingTag", "trailers")
                    val url = activity.trailersUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoTrailerTag).VideoTrailerTag)
                    // Must precede the reassignment, so that the old tab, not VideoTrailerTag,
                    // gets the colorPrimary text.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoTrailerTag
                    // After this, Retry reloads trailersUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_trailers_tab")
            }

            // ─── Movies tab (index 6) ───
            6 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Movies.
                if (oldTab == activity.binding.VideoMoviesTag) return

                // Interstitial pair for Movies: 8 and 9.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 8)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 9), callback, true)
                } else {
                    // Stores "movies" before loading moviesUrl.
                    activity.sharedPref.putString("TrendingTag", "movies")
                    val url = activity.moviesUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoMoviesTag).VideoMoviesTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // VideoMoviesTag, read from the tint helper's result, becomes the tab the
                    // guard compares against on later taps.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoMoviesTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_movies_tab")
            }

            // ─── Scene tab (index 7) ───
            7 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Scene.
                if (oldTab == activity.binding.VideoSceneTag) return

                // Interstitial pair for Scene: 9 and 10.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 9)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 10), callback, true)
                } else {
                    // Stores "scene" before loading sceneUrl.
                    activity.sharedPref.putString("TrendingTag", "scene")
                    val url = activity.sceneUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoSceneTag).VideoSceneTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The old tab is tinted and the Scene view becomes current in a single
                    // statement.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoSceneTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_scene_tab")
            }

            // ─── Art tab (index 8) ───
            8 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Art, whose view is VideoArtWorkTag.
                if (oldTab == activity.binding.VideoArtWorkTag) return

                // Interstitial pair for Art: 10 and 11.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 10)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 11), callback, true)
                } else {
                    // Stores the short value "art", while the view used below is VideoArtWorkTag.
                    activity.sharedPref.putString("TrendingTag", "art")
                    val url = activity.artUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoArtWorkTag).VideoArtWorkTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoArtWorkTag
                    // After this, Retry reloads artUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_art_tab")
            }

            // ─── Tech reviews tab (index 9) ───
            9 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Tech reviews.
                if (oldTab == activity.binding.VideoTechReviewsTag) return

                // Interstitial pair for Tech reviews: 12 and 13. The number order across branches
                // does not follow the tab index order.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 12)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 13), callback, true)
                } else {
                    // This is the only stored value here with a space, "tech reviews". Any code
                    // reading "TrendingTag" back sees exactly this spelling.
                    activity.sharedPref.putString("TrendingTag", "tech reviews")
                    val url = activity.techReviewsUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoTechReviewsTag).VideoTechReviewsTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The old tab is tinted and VideoTechReviewsTag becomes current.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoTechReviewsTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_tech_reviews_tab")
            }

            // ─── Sport tab (index 10) ───
            10 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Sport.
                if (oldTab == activity.binding.VideoSportsTag) return

                // Interstitial pair for Sport: 11 and 12.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 11)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 12), callback, true)
                } else {
                    // Stores the plural "sports", matching sportsUrl and VideoSportsTag.
                    activity.sharedPref.putString("TrendingTag", "sports")
                    val url = activity.sportsUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoSportsTag).VideoSportsTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The outgoing tab is restyled before the Sports view takes its place.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoSportsTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_sport_tab")
            }

            // ─── ASMR tab (index 11) ───
            11 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting ASMR.
                if (oldTab == activity.binding.VideoASMRTag) return

                // Interstitial pair for ASMR: 13 and 14.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 13)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 14), callback, true)
                } else {
                    // Stores lower-case "asmr", although the view and URL names use "ASMR" and
                    // "asmr".
                    activity.sharedPref.putString("TrendingTag", "asmr")
                    val url = activity.asmrUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoASMRTag).VideoASMRTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoASMRTag
                    // After this, Retry reloads asmrUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_asmr_tab")
            }

            // ─── Unboxing tab (index 12) ───
            12 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Unboxing.
                if (oldTab == activity.binding.VideoUnboxingTag) return

                // Interstitial pair for Unboxing: 14 and 15.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 14)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 15), callback, true)
                } else {
                    // Stores "unboxing" before loading unboxingUrl.
                    activity.sharedPref.putString("TrendingTag", "unboxing")
                    val url = activity.unboxingUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoUnboxingTag).VideoUnboxingTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoUnboxingTag
                    // After this, Retry reloads unboxingUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_tech_unboxing_tab")
            }

            // ─── Infotainment tab (index 13) ───
            13 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Infotainment.
                if (oldTab == activity.binding.VideoInfotainmentTag) return

                // Interstitial pair for Infotainment: 15 and 16.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 15)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 16), callback, true)
                } else {
                    // Stores "infotainment" before loading infotainmentUrl.
                    activity.sharedPref.putString("TrendingTag", "infotainment")
                    val url = activity.infotainmentUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoInfotainmentTag).VideoInfotainmentTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The old tab is tinted and VideoInfotainmentTag becomes current.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoInfotainmentTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_Infotainment_tab")
            }

            // ─── Travel tab (index 14) ───
            14 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Travel.
                if (oldTab == activity.binding.VideoTravelTag) return

                // Interstitial pair for Travel: 16 and 17.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 16)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 17), callback, true)
                } else {
                    // Stores "travel" before loading travelUrl.
                    activity.sharedPref.putString("TrendingTag", "travel")
                    val url = activity.travelUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoTravelTag).VideoTravelTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoTravelTag
                    // After this, Retry reloads travelUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_travel_tab")
            }

            // ─── Music tab (index 15) ───
            15 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Music.
                if (oldTab == activity.binding.VideomusicTag) return

                // Interstitial pair for Music: 17 and 18.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 17)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 18), callback, true)
                } else {
                    // Stores "music" before loading musicUrl.
                    activity.sharedPref.putString("TrendingTag", "music")
                    val url = activity.musicUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideomusicTag).VideomusicTag)
                    // The previous tab's text turns colorPrimary while it is still current.
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideomusicTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_music_tab")
            }

            // ─── Auto tab (index 16) ───
            16 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Auto.
                if (oldTab == activity.binding.VideoautoTag) return

                // Interstitial pair for Auto: 18 and 19.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 18)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 19), callback, true)
                } else {
                    // Stores "auto" before loading autoUrl.
                    activity.sharedPref.putString("TrendingTag", "auto")
                    val url = activity.autoUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoautoTag).VideoautoTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoautoTag
                    // After this, Retry reloads autoUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_auto_tab")
            }

            // ─── News tab (index 17) ───
            17 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting News.
                if (oldTab == activity.binding.VideoNewsTag) return

                // Interstitial pair for News: 19 and 20.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 19)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 20), callback, true)
                } else {
                    // Stores "news" before loading newsUrl.
                    activity.sharedPref.putString("TrendingTag", "news")
                    val url = activity.newsUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoNewsTag).VideoNewsTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The old tab is tinted and VideoNewsTag becomes current.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoNewsTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_news_tab")
            }

            // ─── Food tab (index 18) ───
            18 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Food.
                if (oldTab == activity.binding.VideoFoodTag) return

                // Interstitial pair for Food: 20 and 21.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 20)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 21), callback, true)
                } else {
                    // Stores "food" before loading foodUrl.
                    activity.sharedPref.putString("TrendingTag", "food")
                    val url = activity.foodUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoFoodTag).VideoFoodTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoFoodTag
                    // After this, Retry reloads foodUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_food_tab")
            }

            // ─── Bollywood tab (index 19) ───
            19 -> {
                val oldTab = activity.currentTrendingTab
                // Guard against re-selecting Bollywood, whose view is VideobollyTag.
                if (oldTab == activity.binding.VideobollyTag) return

                // Interstitial pair for Bollywood: 21 and 22.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 21)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 22), callback, true)
                } else {
                    // Stores the full word "bollywood", while the view name is shortened to
                    // VideobollyTag.
                    activity.sharedPref.putString("TrendingTag", "bollywood")
                    val url = activity.bollywoodUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideobollyTag).VideobollyTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    // The old tab is tinted and the Bollywood view becomes current.
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideobollyTag
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_bollywood_tab")
            }

            // ─── TV tab (index 20) ───
            20 -> selectTvTab(v)

            // ─── Stock tab (index 21) ───
            21 -> selectStockTab(v)

            // ─── Tech tab (index 22) ───
            22 -> selectTechTab(v)

            // ─── Retry button (index 23) ───
            23 -> {
                // There is no guard before reloading: every tap calls loadTrendingData again with
                // currentUrl, nothing is logged, and the saved tag and tab styling are left as
                // they are.
                activity.loadTrendingData(activity.currentUrl)
                // post queues the runnable on the layout's message queue. It therefore runs after
                // this click handler has returned, once loadTrendingData has already been called.
                // RUNNABLE_RETRY, which is 0, is the integer handed to TrendingRunnable.
                activity.binding.trendingLayout.post(TrendingRunnable(activity, RUNNABLE_RETRY))
            }

            // ─── Scroll to top (index 24) ───
            24 -> {
                // smoothScrollToPosition animates toward the first item instead of jumping there.
                activity.binding.trendingRecyclerView.smoothScrollToPosition(0)
                // The button is hidden right away, not when the scroll finishes. It also stays
                // hidden here regardless of how far the list had scrolled.
                activity.binding.scrollToTopButton.visibility = View.GONE
            }

            // ─── Back button (index 25) ───
            25 -> {
                // The event is recorded before finish() is requested, so it is logged while the
                // activity is still running.
                activity.logEvent("Back_click_from_trending")
                activity.finish()
            }

            // ─── All tab (any other index) ───
            else -> {
                // Reached for any index not matched above, for example 26 or -1. This is the only
                // place that stores "all" and loads allVideosUrl.
                val oldTab = activity.currentTrendingTab
                if (oldTab == activity.binding.VideoAllTag) return

                // All uses the lowest pair of numbers, 0 and 1.
                if (AppConfig.interstitialEnabled) {
                    val msg = activity.getString(R.string.content_not_available)
                    val callback = TrendingTabClick(activity, 0)
                    AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 1), callback, true)
                } else {
                    // Stores "all", which replaces any specific category saved earlier.
                    activity.sharedPref.putString("TrendingTag", "all")
                    val url = activity.allVideosUrl
                    activity.loadTrendingData(url)
                    CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideoAllTag).VideoAllTag)
                    activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideoAllTag
                    // After this, Retry reloads allVideosUrl.
                    activity.currentUrl = url
                }
                activity.logEvent("Trending_video_all_tab")
            }
        }
    }

    /** Handles TV tab selection. */
    private fun selectTvTab(v: View?) {
        // Follows the same steps as the category branches in onClick. The v parameter is never
        // read.
        val oldTab = activity.currentTrendingTab
        if (oldTab == activity.binding.VideotvTag) return

        // Interstitial pair for TV: 22 and 23.
        if (AppConfig.interstitialEnabled) {
            val msg = activity.getString(R.string.content_not_available)
            val callback = TrendingTabClick(activity, 22)
            AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 23), callback, true)
        } else {
            // Stores "tv" before loading tvUrl.
            activity.sharedPref.putString("TrendingTag", "tv")
            val url = activity.tvUrl
            activity.loadTrendingData(url)
            CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideotvTag).VideotvTag)
            activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideotvTag
            // After this, Retry reloads tvUrl.
            activity.currentUrl = url
        }
        activity.logEvent("Trending_video_tv_tab")
    }

    /** Handles Stock tab selection. */
    private fun selectStockTab(v: View?) {
        // Follows the same steps as the TV helper, but for the Stock view and stockUrl.
        val oldTab = activity.currentTrendingTab
        if (oldTab == activity.binding.VideostockTag) return

        // Interstitial pair for Stock: 23 and 24, the highest numbers in this class.
        if (AppConfig.interstitialEnabled) {
            val msg = activity.getString(R.string.content_not_available)
            val callback = TrendingTabClick(activity, 23)
            AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 24), callback, true)
        } else {
            // Stores "stock" before loading stockUrl.
            activity.sharedPref.putString("TrendingTag", "stock")
            val url = activity.stockUrl
            activity.loadTrendingData(url)
            CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideostockTag).VideostockTag)
            activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideostockTag
            // After this, Retry reloads stockUrl.
            activity.currentUrl = url
        }
        activity.logEvent("Trending_video_stock_tab")
    }

    /** Handles Tech tab selection. */
    private fun selectTechTab(v: View?) {
        // Same steps again, for VideotechTag and techUrl. This is a separate tab from Tech reviews
        // at index 9.
        val oldTab = activity.currentTrendingTab
        if (oldTab == activity.binding.VideotechTag) return

        // Interstitial pair for Tech: 1 and 2, even though Tech is reached through index 22.
        if (AppConfig.interstitialEnabled) {
            val msg = activity.getString(R.string.content_not_available)
            val callback = TrendingTabClick(activity, 1)
            AppUtils.showInterstitialAd(activity, msg, "inner", PremiumStartLambda(activity, 2), callback, true)
        } else {
            // Stores "tech", which differs from the "tech reviews" value used by index 9.
            activity.sharedPref.putString("TrendingTag", "tech")
            val url = activity.techUrl
            activity.loadTrendingData(url)
            CommonUtils.setBackgroundTintFromRes(activity, 2131099690, CommonUtils.applyTabBackground(activity, 2131100652, activity.binding.VideotechTag).VideotechTag)
            activity.currentTrendingTab.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            activity.currentTrendingTab = CommonUtils.applyBackgroundTint(activity, 2131099748, activity.currentTrendingTab).VideotechTag
            // After this, Retry reloads techUrl.
            activity.currentUrl = url
        }
        activity.logEvent("Trending_video_tech_tab")
    }

    /**
     * Holds the only integer this class passes to TrendingRunnable, used solely by the Retry
     * branch.
     */
    companion object {
        private const val RUNNABLE_RETRY: Int = 0
    }
}
