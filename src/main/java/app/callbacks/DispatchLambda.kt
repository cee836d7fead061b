/*
 * Routes one-argument callbacks to one of several actions, chosen by an integer case id and using
 * two values captured at construction. Video-list clicks open the DailymotionPlayer activity with
 * the clicked item's details. Other cases insert a value into a list, load a category's videos,
 * start an in-app update from the splash screen, or run a search from a suggestion. Any other id
 * copies remote configuration values into AppConfig and then runs a follow-up callback. Each
 * branch casts receiver, extra and the argument to the types it expects, so a mismatched pairing
 * throws ClassCastException.
 */
package app.callbacks

import app.download.list.VideoListAdapter
import app.download.list.VideoListAdapter as ViewPagerAdapter
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.config2.AppConfig
import explore.CategoryVideosLoader
import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Lambda
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList as VideoItem
import org.json.JSONArray
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

/**
 * caseId selects the branch in invoke, and receiver and extra carry what that branch needs, such
 * as the adapter and clicked item, or a list index and value. The fields are fixed at
 * construction, so one instance performs the same action on every call. Extending Lambda with
 * arity 1 lets the object be passed wherever a one-argument Kotlin function is expected.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val extra: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Ids 10, 11, 12, 17, 20, 24 and 25 have their own branches. Every other id, including
        // zero and negatives, falls to the remote configuration branch, so an unknown id is not
        // rejected and instead applies configuration.
        return when(caseId){
            // The Boolean argument is cast but its value is never read; the cast still throws if
            // the caller passes anything other than a non-null Boolean.
            10 -> {
                (p1 as Boolean)
                // receiver must be a VideoListAdapter; its context both builds the intent and
                // launches the activity.
                val moviesPageAdapterS = receiver as VideoListAdapter
                val intent10Star = Intent(
                    moviesPageAdapterS.context,
                    DailymotionPlayer::class.java
                )
                // This cast also smart-casts extra to videoList, which is why the following lines
                // read title, channel and owner without casting again.
                intent10Star.putExtra("videoid", (extra as videoList).id)
                intent10Star.putExtra("videoName", extra.title)
                intent10Star.putExtra("videoChannel", extra.channel)
                intent10Star.putExtra("videoOwner", extra.owner)
                // Only this branch sets isfrommovies to true, and it puts no isFromViewVideo key
                // at all, unlike cases 11 and 12.
                intent10Star.putExtra(
                    "isfrommovies",
                    true
                )
                moviesPageAdapterS.context.startActivity(intent10Star)
                return Unit
            }
            // Same launch as case 10, except that isfrommovies and isFromViewVideo are both set to
            // false.
            11 -> {
                (p1 as Boolean)
                val moviesPageAdapterS = receiver as VideoListAdapter
                val intent10Star = Intent(
                    moviesPageAdapterS.context,
                    DailymotionPlayer::class.java
                )
                intent10Star.putExtra("videoid", (extra as videoList).id)
                intent10Star.putExtra("videoName", extra.title)
                intent10Star.putExtra("videoChannel", extra.channel)
                intent10Star.putExtra("videoOwner", extra.owner)
                intent10Star.putExtra("isfrommovies", false)
                intent10Star.putExtra("isFromViewVideo", false)
                moviesPageAdapterS.context.startActivity(intent10Star)
                return Unit
            }
            // ViewPagerAdapter and VideoItem are import aliases of VideoListAdapter and videoList.
            // This branch therefore casts to the same types as case 11 and puts the same extras,
            // so ids 11 and 12 behave identically.
            12 -> {
                (p1 as Boolean)
                val viewPagerAdapter = receiver as ViewPagerAdapter
                val intent10Star = Intent(
                    viewPagerAdapter.context,
                    DailymotionPlayer::class.java
                )
                intent10Star.putExtra("videoid", (extra as VideoItem).id)
                intent10Star.putExtra("videoName", extra.title)
                intent10Star.putExtra("videoChannel", extra.channel)
                intent10Star.putExtra("videoOwner", extra.owner)
                intent10Star.putExtra("isfrommovies", false)
                intent10Star.putExtra("isFromViewVideo", false)
                viewPagerAdapter.context.startActivity(intent10Star)
                return Unit
            }
            // Inserts extra into the list passed as p1 at the index held in receiver, shifting
            // later elements right. For example, [a, b] with receiver 1 and extra x becomes [a, x,
            // b]. An index below 0 or above the list size throws IndexOutOfBoundsException, and a
            // list that does not support add throws UnsupportedOperationException.
            17 -> {
                p1 as MutableList<Any?>
                p1.add(receiver as Int,extra)
                return Unit
            }
            // The comparison is case-sensitive because ignoreCase is false, so a category named
            // "For You" takes the else branch and loads by its node id. Only the exact "FOR YOU"
            // name loads with an empty id and true as the third argument; every other category
            // passes false.
            20 -> {
                if ((p1 as Edge).node.name.equals("FOR YOU", false)) {
                    (receiver as CategoryVideosLoader).load(
                        "",
                        extra as String,
                        true
                    )
                    return Unit
                } else {
                    (receiver as CategoryVideosLoader).load(
                        p1.node.id,
                        extra as String,
                        false
                    )
                    return Unit
                }
            }
            // Runs with the AppUpdateInfo delivered for the update check. receiver must be an
            // AppUpdateManager, and extra must be a SplashActivity or null.
            24 -> {
                val appUpdateInfo : AppUpdateInfo = p1 as AppUpdateInfo
                try {
                    // In the Play Core library, 2 is UpdateAvailability.UPDATE_AVAILABLE and
                    // update type 1 is AppUpdateType.IMMEDIATE. The flow therefore starts only
                    // when an update exists and the immediate type is allowed for it.
                    if (appUpdateInfo.updateAvailability() == 2) {
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                            (receiver as AppUpdateManager)
                            // The nullable cast accepts a null extra, in which case the inner
                            // check skips the update flow. A non-null extra of another type still
                            // throws ClassCastException.
                            val activity: android.app.Activity? = extra as SplashActivity?
                            val updateOptions = AppUpdateOptions.defaultOptions(1)
                            // The library starts the flow at most once for a given info object.
                            if (activity != null && appUpdateInfo.isUpdateTypeAllowed(updateOptions)) {
                                // The activity's result handler receives 1000 as the request code.
                                receiver.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    activity,
                                    updateOptions,
                                    1000
                                )
                            }
                        }
                    }
                } catch (e: IntentSender.SendIntentException) {
                }
                // A SendIntentException thrown while starting the flow is caught with no action,
                // so the branch returns Unit whether or not the flow began.
                return Unit
            }
            // Handles a tapped search suggestion. This Edge is the suggested-search model, a
            // different type from the category Edge imported at the top, hence the fully qualified
            // name.
            25 -> {
                val searchResponse = p1 as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge
                val SId: String = extra as String
                (receiver as SearchVideoActivity)
                // The suggestion's name is written into the search field before the search starts,
                // so the field shows the text being searched. The same name is then passed to
                // startSearch together with the id string taken from extra.
                receiver.binding.etExploreVideo.setText(
                    searchResponse.node.name
                )
                receiver
                    .startSearch(
                        searchResponse.node.name,
                        SId
                    )
                return Unit
            }
            else -> {
                // Reached for every case id without its own branch. receiver must be the
                // FirebaseRemoteConfig instance, and every value below is read from it and written
                // into the static fields of AppConfig.
                val remoteConfig = receiver as FirebaseRemoteConfig
                // activate the fetched values before they are read below
                remoteConfig.activate()
                remoteConfig.getBoolean("isCollapsingBannerOnHome")
                // For a key that has neither a fetched nor a default value, the Firebase getters
                // return false, 0 or an empty string. A missing key therefore overwrites the
                // matching AppConfig field with that default rather than keeping its previous
                // value.
                AppConfig.showTrendings = remoteConfig.getBoolean("show_trendings")
                AppConfig.showDrariVo = remoteConfig.getBoolean("show_drarivo")
                AppConfig.isShowDownloadAd = remoteConfig.getBoolean("isShowDownloadAd")
                AppConfig.isShowDownloadButtonDesign = remoteConfig.getBoolean("isShowDownloadButtonDesign")
                remoteConfig.getBoolean("isShowHomeBannerAd")
                AppConfig.isDownloadAndLangSameId = remoteConfig.getBoolean("isDownloadAndLangSameID")
                remoteConfig.getBoolean("isHomeAndLangSameID")
                AppConfig.isPlayerAndLangSameId = remoteConfig.getBoolean("isPlayerAndLangSameID")
                AppConfig.isShowThemeNative = remoteConfig.getBoolean("isShowThemeNative")
                AppConfig.isShowWebsiteCloseInterstitial = remoteConfig.getBoolean("isShowWebsiteCLoseIntertitial")
                AppConfig.isShowPlayerChipInter = remoteConfig.getBoolean("isShowPlayerChipInter")
                AppConfig.isShowTrendingChipInter = remoteConfig.getBoolean("isShowTrendingChipInter")
                AppConfig.isShowAppInter = remoteConfig.getBoolean("isShowAppInter")
                AppConfig.isShowAppNative = remoteConfig.getBoolean("isShowAppNative")
                AppConfig.isCompleteAppAds = remoteConfig.getBoolean("isCompleteAppAds")
                AppConfig.isShowNavigationAds = remoteConfig.getBoolean("isShowNavigationAds")
                AppConfig.canShowTagNative = remoteConfig.getBoolean("can_show_tag_native")
                // getLong returns a Long, and toInt keeps only its low 32 bits, so a configured
                // number outside the Int range would wrap around instead of failing.
                AppConfig.tagSelectionNativeAdDesign = remoteConfig.getLong("tag_selection_native_ad_design").toInt()
                AppConfig.homeThemeNativeAdDesign = remoteConfig.getLong("home_theme_native_ad_design").toInt()
                AppConfig.downloadsResultNativeBannerAdDesign = remoteConfig.getLong("DownloadsResultNativeBannerAdDesign").toInt()
                AppConfig.websiteSeeMoreNativeBannerAdDesign = remoteConfig.getLong("WebsiteSeeMoreNativeBannerAdDesign").toInt()
                // Colour and rounding settings are stored as the raw strings from the config;
                // nothing here parses or checks them.
                AppConfig.nativeDownloadResultAdDesignCtaColor = remoteConfig.getString("NativeDownloadResultAdDesignCTAColor")
                AppConfig.nativeWebsiteAdDesignCtaColor = remoteConfig.getString("NativeWebsiteAdDesignCTAColor")
                AppConfig.nativeDownloadResultAdCtaRound = remoteConfig.getString("NativeDownloadResultAdCTARound")
                AppConfig.nativeWebsiteAdCtaRound = remoteConfig.getString("NativeWebsiteAdCTARound")
                AppConfig.facebookNativeAdDesign = remoteConfig.getLong("facebook_native_ad_design").toInt()
                AppConfig.tiktokNativeAdDesign = remoteConfig.getLong("tiktok_native_ad_design").toInt()
                AppConfig.twitterNativeAdDesign = remoteConfig.getLong("twitter_native_ad_design").toInt()
                AppConfig.generateAiNativeAdDesign = remoteConfig.getLong("generate_ai_native_ad_design").toInt()
                AppConfig.isShowFacebookNative = remoteConfig.getBoolean("isShowFacebookNative")
                AppConfig.isShowTiktokNative = remoteConfig.getBoolean("isShowTiktokNative")
                AppConfig.isShowTwitterNative = remoteConfig.getBoolean("isShowTwitterNative")
                AppConfig.isShowGenerateAiNative = remoteConfig.getBoolean("isShowGenerateAiNative")
                AppConfig.interstitialCapping = remoteConfig.getLong("intertitial_capping").toInt()
                AppConfig.interstitialWaitTime = remoteConfig.getLong("intertitialWaitTime").toInt()
                // The wait time is multiplied by 1000 on the next step. A fetched 12000 is first
                // reduced to 12 so that it ends as 12000 rather than 12,000,000. Any other value
                // is scaled as-is: for example, 5 becomes 5000 and 0 stays 0.
                if (AppConfig.interstitialWaitTime == 12000) {
                    AppConfig.interstitialWaitTime = 12
                }
                // The product is computed in Int, so a fetched value above 2,147,483 would
                // overflow and wrap.
                AppConfig.interstitialWaitTime *= 1000
                // Enforces a floor of 10 on the capping value: a fetched 3 or 0 becomes 10, while
                // 15 stays 15. No upper bound is applied.
                if (AppConfig.interstitialCapping < 10) {
                    AppConfig.interstitialCapping = 10
                }
                AppConfig.trendingNativeAdDesign = remoteConfig.getLong("trending_native_ad_design").toInt()
                AppConfig.moviesNativeAdDesign = remoteConfig.getLong("movies_native_ad_design").toInt()
                AppConfig.downloadNativeAdDesign = remoteConfig.getLong("download_native_ad_design").toInt()
                AppConfig.playerNativeAdDesign = remoteConfig.getLong("player_native_ad_design").toInt()
                AppConfig.statusSaverNativeAdDesign = remoteConfig.getLong("status_saver_native_ad_design").toInt()
                AppConfig.ramazanNativeAdDesign = remoteConfig.getLong("ramazan_native_ad_design").toInt()
                AppConfig.isHomeAdOnTop = remoteConfig.getBoolean("isHomeAdOnTop")
                AppConfig.homeNativeAdDesign = remoteConfig.getLong("home_native_ad_design").toInt()
                AppConfig.homeNativeAdDesignTop = remoteConfig.getLong("home_native_ad_design_top").toInt()
                AppConfig.nativeHomeAdDesignCtaRound = remoteConfig.getString("native_home_ad_design_cta_round")
                AppConfig.nativeHomeAdDesignCtaColorTop = remoteConfig.getString("native_home_ad_design_cta_color_top")
                AppConfig.nativeHomeAdDesignCtaColorBottom = remoteConfig.getString("native_home_ad_design_cta_color_bottom")
                AppConfig.nativeDownloadPopUpAdDesign = remoteConfig.getLong("NativeDownloadPopUpAdDesign").toInt()
                AppConfig.nativeDownloadPopUpAdDesignCtaRound = remoteConfig.getString("NativeDownloadPopUpAdDesignCTARound")
                AppConfig.nativeDownloadPopUpDesignCtaColor = remoteConfig.getString("NativeDownloadPopUpDesignCTAColor")
                AppConfig.langNativeAdDesign = remoteConfig.getLong("lang_native_ad_design").toInt()
                AppConfig.nativeLangAdDesignCtaRound = remoteConfig.getString("native_lang_ad_design_cta_round")
                AppConfig.nativeLangAdDesignCtaColorTop = remoteConfig.getString("native_lang_ad_design_cta_color_top")
                AppConfig.nativeLangAdDesignCtaColorBottom = remoteConfig.getString("native_lang_ad_design_cta_color_bottom")
                AppConfig.isShotFullNativeNew = remoteConfig.getBoolean("is_shot_full_native_new")
                AppConfig.shotNativeAdDesign = remoteConfig.getLong("shot_native_ad_design").toInt()
                AppConfig.nativeShotAdDesignCtaRound = remoteConfig.getString("native_shot_ad_design_cta_round")
                AppConfig.nativeShotAdDesignCtaColor = remoteConfig.getString("native_shot_ad_design_cta_color")
                AppConfig.isShowResultNative = remoteConfig.getBoolean("isShowResultNative")
                AppConfig.nativeResultAdDesign = remoteConfig.getLong("NativeResultAdDesign").toInt()
                AppConfig.nativeResultAdDesignCtaRound = remoteConfig.getString("NativeResultAdDesignCTARound")
                AppConfig.nativeResultAdDesignCtaColor = remoteConfig.getString("NativeResultAdDesignCTAColor")
                AppConfig.nativeDownloadsAdDesignCtaRound = remoteConfig.getString("NativeDownloadsAdDesignCTARound")
                AppConfig.nativeDownloadsAdDesignCtaColor = remoteConfig.getString("NativeDownloadsAdDesignCTAColor")
                AppConfig.nativeHomeThemeAdDesignCtaRound = remoteConfig.getString("NativeHomeThemeAdDesignCTARound")
                AppConfig.nativeHomeThemeAdDesignCtaColor = remoteConfig.getString("NativeHomeThemeAdDesignCTAColor")
                AppConfig.nativeTagAdDesignCtaRound = remoteConfig.getString("NativeTagAdDesignCTARound")
                AppConfig.nativeTagAdDesignCtaColor = remoteConfig.getString("NativeTagAdDesignCTAColor")
                AppConfig.existAdDesign = remoteConfig.getLong("exist_ad_design").toInt()
                AppConfig.nativeExistAdDesignCtaRound = remoteConfig.getString("native_exist_ad_design_cta_round")
                AppConfig.nativeExistAdDesignCtaColor = remoteConfig.getString("native_exist_ad_design_cta_color")
                AppConfig.languageAdId = remoteConfig.getString("langaugeAdID")
                AppConfig.socialTabNativeAdId = remoteConfig.getString("socialTabNativeAdId")
                // These two screen switches are stored as numbers rather than Booleans, so any
                // value, not only 0 or 1, passes through unchanged.
                AppConfig.canShowLangScreen = remoteConfig.getLong("can_show_lang_screen").toInt()
                AppConfig.canShowIntroScreen = remoteConfig.getLong("can_show_intro_screen").toInt()
                AppConfig.canShowDailymotionDownloadBtn = remoteConfig.getBoolean("can_show_dailymotion_download_btn")
                AppConfig.canShowInterstitialOnIntro = remoteConfig.getBoolean("can_show_interstitial_on_intro")
                AppConfig.canShowNewSearchDesign = remoteConfig.getBoolean("can_show_new_search_design")
                remoteConfig.getString("on4t_token")
                remoteConfig.getString("on4t_cookie")
                AppConfig.canShow7bHowToUseNativeAd = remoteConfig.getBoolean("can_show_7b_how_to_use_native_ad")
                AppConfig.splashInterstitialId = remoteConfig.getString("splash_interstitial_id")
                // The inner interstitial and native types are numeric selectors read next to their
                // Boolean admob priority flags. All of them are copied without range checks.
                AppConfig.innerInterstitialType = remoteConfig.getLong("inner_interstitial_type").toInt()
                AppConfig.innerInterstitialAdmobOnPriority = remoteConfig.getBoolean("inner_interstitial_admob_on_priority")
                AppConfig.splashAdmobInterstitial = remoteConfig.getBoolean("splash_admob_interstitial")
                AppConfig.howToDownloadAdmobInterstitial = remoteConfig.getBoolean("how_to_download_admob_interstitial")
                AppConfig.exitAdmobInterstitial = remoteConfig.getBoolean("exit_admob_interstitial")
                AppConfig.innerNativeType = remoteConfig.getLong("inner_native_type").toInt()
                AppConfig.innerNativeAdmobOnPriority = remoteConfig.getBoolean("inner_native_admob_on_priority")
                AppConfig.languageAdmobNative = remoteConfig.getBoolean("language_admob_native")
                AppConfig.homeAdmobNative = remoteConfig.getBoolean("home_admob_native")
                AppConfig.canShowAdmobAppOpen = remoteConfig.getBoolean("can_show_admob_app_open")
                AppConfig.showPlayerPauseBreakInterstitial = remoteConfig.getBoolean("show_player_pause_break_interstitial")
                AppConfig.playerPauseBreakInterstitialCount = remoteConfig.getLong("player_pause_break_interstitial_count").toInt()
                // This is the last value copied. Only after it does the Function0 held in extra
                // run, so that callback sees AppConfig fully populated. If extra is not a
                // Function0, a ClassCastException is thrown after all the assignments have already
                // been made.
                AppConfig.playerPauseReactBanner = remoteConfig.getBoolean("player_pause_react_banner")
                (extra as Function0<Unit>).invoke()
                return Unit
            }
        }
    }
}
