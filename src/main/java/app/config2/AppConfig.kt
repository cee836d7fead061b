/*
 * A process-wide, mutable store of app settings, paired with a set of static forwarders to
 * AppUtils. The fields hold remote-config flags, ad timing stamps, folder names, and native-ad
 * layout, CTA colour and rounding values. They are plain @JvmField properties, so Kotlin and Java
 * code read and write them directly, with no locking and no saving in this object. The init block
 * fills downloadFolderPath when the object is first touched. Most functions only pass their
 * arguments on to AppUtils. updateScreenMode is the one exception that does work here, and it
 * changes the window only for mode 3.
 */
package app.config2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import app.compare.AppUtils
import java.io.File

/**
 * Settings read across the app: the remote-config values (filled by the config fetch in
 * DispatchLambda), ad timers and folder names. The helpers some callers reach through here are
 * those of [AppUtils].
 */
/** The helpers, for callers that import them from this package. */
val appUtils: AppUtils get() = AppUtils

/**
 * A Kotlin object, so its fields are initialised once, on first access, in the order they are
 * declared. The init block below relies on that order.
 */
object AppConfig {
    /**
     * These four fields all hold the same AppUtils object, so any of the names reaches the same
     * helpers as the top-level appUtils property.
     */
    @JvmField val appUtils: AppUtils = AppUtils
    @JvmField val utils: AppUtils = AppUtils
    @JvmField val instance: AppUtils = AppUtils
    @JvmField val shared: AppUtils = AppUtils

    /**
     * Every Long time field in this object starts at 0L and nothing here changes it. Callers set
     * the fields themselves and compare against them.
     */
    @JvmField var lastInterstitialTime: Long = 0L
    @JvmField var lastAdTime: Long = 0L
    @JvmField var premiumScreenType: Int = 1
    @JvmField var lastFullScreenTime: Long = 0L
    /**
     * Starts at 12000 and keeps that value until a caller assigns a new one.
     */
    @JvmField var interstitialWaitTime: Int = 12000
    @JvmField var interstitialEnabled: Boolean = false
    @JvmField var lastAdDismissTime: Long = 0L
    @JvmField var showInnerAds: Boolean = false
    @JvmField var showThemeNativeAd: Boolean = false
    @JvmField var isAdEnabled: Boolean = false
    @JvmField var useIntroInterstitial: Boolean = false
    @JvmField var lastClickTime: Long = 0L
    @JvmField var showAds: Boolean = false
    @JvmField var onboardingFlow: Int = 0
    @JvmField var isInterstitialEnabled: Boolean = false
    /**
     * This empty initializer runs first, and the init block further down then replaces it with
     * AppUtils.downloadDirectory. If the init block were moved above this line, the empty string
     * would overwrite the directory instead.
     */
    @JvmField var downloadFolderPath: String = ""
    @JvmField var drariVoBaseUrl: String = ""
    @JvmField var introMode: Int = 0
    @JvmField var interstitialCapping: Int = 10
    @JvmField var nativeAdId: String = ""
    /**
     * DOWNLOAD_DIR_NAME, videoFolderName, outputDirectory, primaryFolderName and outputDir are
     * separate variables that share one default. Assigning one of them leaves the others
     * unchanged.
     */
    @JvmField var DOWNLOAD_DIR_NAME: String = "Video Downloader"
    @JvmField var adsEnabled: Boolean = false
    @JvmField var nativeLayout280: Int = 0
    @JvmField var nativeLayout295: Int = 0
    @JvmField var nativeLayout720: Int = 0
    @JvmField var isNativeAdEnabled: Boolean = false
    @JvmField var nativeAdLoadMode: Int = 0
    @JvmField var preloadNativeAd: Boolean = false
    @JvmField var previousInterstitialTime: Long = 0L
    @JvmField var previousAdDismissTime: Long = 0L
    @JvmField var interstitialIntervalSeconds: Int = 10
    @JvmField var useAdmob: Boolean = false
    @JvmField var nativeAdsEnabled: Boolean = false
    @JvmField var introAdEnabled: Boolean = false
    @JvmField var showInterstitial: Boolean = false
    @JvmField var useRemoteAdIds: Boolean = false
    @JvmField var nativeAdUnitId: String = ""
    /**
     * Shares its default with HIDDEN_FOLDER_NAME, but the two are independent variables. The
     * leading dot is part of the folder name.
     */
    @JvmField var secondaryFolderName: String = ".Private Videos"
    @JvmField var tiktokPrefix: String = "Tiktok"
    @JvmField var introScreenMode: Int = 1
    @JvmField var nativeAdEnabled: Boolean = false
    @JvmField var lastAdShownTime: Long = 0L
    @JvmField var useAdmobIntro: Boolean = false
    @JvmField var useAdmobNative: Boolean = false
    @JvmField var savedInterstitialTime: Long = 0L
    @JvmField var savedFullScreenTime: Long = 0L
    @JvmField var nativeLayout500: Int = 0
    @JvmField var nativeLayout600: Int = 0
    @JvmField var nativeLayout705: Int = 0
    @JvmField var nativeLayout790: Int = 0
    @JvmField var nativeLayout830: Int = 0
    @JvmField var nativeLayout860: Int = 0
    @JvmField var nativeLayout871: Int = 0
    @JvmField var nativeLayout881: Int = 0
    @JvmField var nativeLayout886: Int = 0
    @JvmField var nativeLayout891: Int = 0
    @JvmField var nativeLayout896: Int = 0
    @JvmField var nativeLayout901: Int = 0
    @JvmField var nativeLayout906: Int = 0
    @JvmField var nativeLayout911: Int = 0
    @JvmField var nativeLayout916: Int = 0
    @JvmField var nativeLayout921: Int = 0
    @JvmField var nativeLayout931: Int = 0
    @JvmField var useLayout295Style: Boolean = false
    /**
     * The plain ctaRoundPercent is an Int, while the per-screen round values further down, such as
     * nativeDownloadResultAdCtaRound, are numeric Strings like "0". Code that reads both kinds
     * must handle both types.
     */
    @JvmField var ctaRoundPercent: Int = 0
    @JvmField var redirectState: Int = 0
    @JvmField var apiBaseUrl: String = ""
    @JvmField var downloadOptionEnabled: Boolean = false
    @JvmField var fullAdType: Int = 0
    @JvmField var baseUrl: String = ""
    @JvmField var downloadPath: String = ""
    @JvmField var admobId: String = ""
    @JvmField var languageMode: Int = 0
    @JvmField var useAdMob: Boolean = false
    @JvmField var homeThemeChanged: Boolean = false
    @JvmField var videoFolderName: String = "Video Downloader"
    @JvmField var outputDirectory: String = "Video Downloader"
    @JvmField var downloadDir: String = ""
    @JvmField var showTrendings: Boolean = false
    @JvmField var showDrariVo: Boolean = false
    @JvmField var isShowDownloadAd: Boolean = false
    @JvmField var isShowDownloadButtonDesign: Boolean = false
    @JvmField var isDownloadAndLangSameId: Boolean = false
    @JvmField var isPlayerAndLangSameId: Boolean = false
    @JvmField var isShowThemeNative: Boolean = false
    @JvmField var isShowWebsiteCloseInterstitial: Boolean = false
    @JvmField var isShowPlayerChipInter: Boolean = false
    @JvmField var isShowTrendingChipInter: Boolean = false
    @JvmField var isShowAppInter: Boolean = false
    @JvmField var isShowAppNative: Boolean = false
    @JvmField var isCompleteAppAds: Boolean = false
    @JvmField var isShowNavigationAds: Boolean = false
    @JvmField var canShowTagNative: Boolean = false
    @JvmField var tagSelectionNativeAdDesign: Int = 0
    @JvmField var homeThemeNativeAdDesign: Int = 0
    @JvmField var downloadsResultNativeBannerAdDesign: Int = 0
    @JvmField var websiteSeeMoreNativeBannerAdDesign: Int = 0
    /**
     * The CTA colours are kept as #RRGGBB text, not as colour ints. All of them start with the
     * same value.
     */
    @JvmField var nativeDownloadResultAdDesignCtaColor: String = "#1A73E8"
    @JvmField var nativeWebsiteAdDesignCtaColor: String = "#1A73E8"
    @JvmField var nativeDownloadResultAdCtaRound: String = "0"
    @JvmField var nativeWebsiteAdCtaRound: String = "0"
    @JvmField var facebookNativeAdDesign: Int = 0
    @JvmField var tiktokNativeAdDesign: Int = 0
    @JvmField var twitterNativeAdDesign: Int = 0
    @JvmField var generateAiNativeAdDesign: Int = 0
    @JvmField var isShowFacebookNative: Boolean = false
    @JvmField var isShowTiktokNative: Boolean = false
    @JvmField var isShowTwitterNative: Boolean = false
    @JvmField var isShowGenerateAiNative: Boolean = false
    @JvmField var trendingNativeAdDesign: Int = 0
    @JvmField var moviesNativeAdDesign: Int = 0
    @JvmField var downloadNativeAdDesign: Int = 0
    @JvmField var playerNativeAdDesign: Int = 0
    @JvmField var statusSaverNativeAdDesign: Int = 0
    @JvmField var ramazanNativeAdDesign: Int = 0
    @JvmField var isHomeAdOnTop: Boolean = false
    @JvmField var homeNativeAdDesign: Int = 0
    @JvmField var homeNativeAdDesignTop: Int = 0
    @JvmField var nativeHomeAdDesignCtaRound: String = "0"
    @JvmField var nativeHomeAdDesignCtaColorTop: String = "#1A73E8"
    @JvmField var nativeHomeAdDesignCtaColorBottom: String = "#1A73E8"
    @JvmField var nativeDownloadPopUpAdDesign: Int = 0
    @JvmField var nativeDownloadPopUpAdDesignCtaRound: String = "0"
    @JvmField var nativeDownloadPopUpDesignCtaColor: String = "#1A73E8"
    @JvmField var langNativeAdDesign: Int = 0
    @JvmField var nativeLangAdDesignCtaRound: String = "0"
    @JvmField var nativeLangAdDesignCtaColorTop: String = "#1A73E8"
    @JvmField var nativeLangAdDesignCtaColorBottom: String = "#1A73E8"
    @JvmField var isShotFullNativeNew: Boolean = false
    @JvmField var shotNativeAdDesign: Int = 0
    @JvmField var nativeShotAdDesignCtaRound: String = "0"
    @JvmField var nativeShotAdDesignCtaColor: String = "#1A73E8"
    @JvmField var isShowResultNative: Boolean = false
    @JvmField var nativeResultAdDesign: Int = 0
    @JvmField var nativeResultAdDesignCtaRound: String = "0"
    @JvmField var nativeResultAdDesignCtaColor: String = "#1A73E8"
    @JvmField var nativeDownloadsAdDesignCtaRound: String = "0"
    @JvmField var nativeDownloadsAdDesignCtaColor: String = "#1A73E8"
    @JvmField var nativeHomeThemeAdDesignCtaRound: String = "0"
    @JvmField var nativeHomeThemeAdDesignCtaColor: String = "#1A73E8"
    @JvmField var nativeTagAdDesignCtaRound: String = "0"
    @JvmField var nativeTagAdDesignCtaColor: String = "#1A73E8"
    @JvmField var existAdDesign: Int = 0
    @JvmField var nativeExistAdDesignCtaRound: String = "0"
    @JvmField var nativeExistAdDesignCtaColor: String = "#1A73E8"
    @JvmField var languageAdId: String = ""
    @JvmField var socialTabNativeAdId: String = ""
    @JvmField var canShowLangScreen: Int = 0
    @JvmField var canShowIntroScreen: Int = 0
    @JvmField var canShowDailymotionDownloadBtn: Boolean = false
    @JvmField var canShowInterstitialOnIntro: Boolean = false
    @JvmField var canShowNewSearchDesign: Boolean = false
    @JvmField var canShow7bHowToUseNativeAd: Boolean = false
    @JvmField var splashInterstitialId: String = ""
    @JvmField var innerInterstitialType: Int = 0
    @JvmField var innerInterstitialAdmobOnPriority: Boolean = false
    @JvmField var splashAdmobInterstitial: Boolean = false
    @JvmField var howToDownloadAdmobInterstitial: Boolean = false
    @JvmField var exitAdmobInterstitial: Boolean = false
    @JvmField var innerNativeType: Int = 0
    @JvmField var innerNativeAdmobOnPriority: Boolean = false
    @JvmField var languageAdmobNative: Boolean = false
    @JvmField var homeAdmobNative: Boolean = false
    @JvmField var canShowAdmobAppOpen: Boolean = false
    @JvmField var showPlayerPauseBreakInterstitial: Boolean = false
    @JvmField var playerPauseBreakInterstitialCount: Int = 0
    @JvmField var playerPauseReactBanner: Boolean = false
    @JvmField var useRemoteNativeId: Boolean = false
    val VIMEO_CONFIG_BASE_URL: String get() = facebook.SiteHosts.vimeoPlayer + "video/"
    @JvmField var showDownloadNativeAd: Boolean = false
    @JvmField var showDownloadOptions: Boolean = false
    /**
     * This property returns the same string as VIMEO_CONFIG_BASE_URL.
     */
    val VIMEO_CONFIG_URL: String get() = facebook.SiteHosts.vimeoPlayer + "video/"
    @JvmField var primaryFolderName: String = "Video Downloader"
    /**
     * This folder name starts with a dot, the same as secondaryFolderName, and it is assigned
     * separately from that field.
     */
    @JvmField var HIDDEN_FOLDER_NAME: String = ".Private Videos"
    @JvmField var isIntroAdEnabled: Boolean = false
    @JvmField var languageScreenFlag: Int = 0
    @JvmField var introScreenFlag: Int = 0
    @JvmField var interstitialClosedAt: Long = 0L
    @JvmField var adClosedAt: Long = 0L
    @JvmField var useOwnInterstitials: Boolean = false
    @JvmField var vimeoApiBaseUrl: String = "https://api.vimeo.com/"
    @JvmField var externalStorageName: String = "External Storage"
    @JvmField var useInterstitialManager: Int = 0
    @JvmField var languageScreenMode: Int = 1
    @JvmField var adsKey: String = ""
    @JvmField var interstitialAdKey: String = ""
    @JvmField var interstitialClick: String = ""
    @JvmField var interstitialDownlaod: String = ""
    @JvmField var showNativeAds: Boolean = false
    @JvmField var fbDownloaderText: String = ""
    @JvmField var whatsappSplashText: String = ""
    @JvmField var interstitialInterval: Int = 10
    @JvmField var lastAppOpenAdTime: Long = 0L
    @JvmField var nativeAdConfig: String = ""
    @JvmField var languageSelectedMode: Int = 0
    @JvmField var showTiktokNative: Boolean = false
    @JvmField var showDownloadDialogNative: Boolean = false
    @JvmField var showDownloadAll: Boolean = false
    @JvmField var showInstagramNativeAd: Boolean = false
    @JvmField var showDownloadDialogNativeAd: Boolean = false
    @JvmField var showDownloadDialogButtons: Boolean = false
    @JvmField var outputDir: String = "Video Downloader"
    @JvmField var nativeLoadType: Int = 0
    @JvmField var waitForLayout: Boolean = false
    @JvmField var nativeLayout750: Int = 0
    @JvmField var ctaRoundPercent720: Int = 0
    @JvmField var ctaColor720: String = "#1A73E8"
    @JvmField var mode: Int = 0
    @JvmField var hideOnError: Boolean = false
    @JvmField var endTime: Long = 0L

    @JvmStatic fun setViewVisible(view: View?, visible: Boolean) = AppUtils.setViewVisible(view, visible)
    @JvmStatic fun setVisibility(view: View?, visible: Boolean) = AppUtils.setViewVisible(view, visible)
    /**
     * isOnline below forwards to the same AppUtils.isNetworkAvailable call, so the two always give
     * the same answer.
     */
    @JvmStatic fun isNetworkAvailable(context: Context) = AppUtils.isNetworkAvailable(context)
    @JvmStatic fun isOnline(context: Context) = AppUtils.isNetworkAvailable(context)
    @JvmStatic fun hideKeyboard(activity: Activity) = AppUtils.hideKeyboard(activity)
    @JvmStatic fun createPressSpringAnimator() = AppUtils.createPressSpringAnimator()
    @JvmStatic fun formatFileSize(size: Long) = AppUtils.formatFileSize(size)
    @JvmStatic fun formatCompactCount(count: Int) = AppUtils.formatCompactCount(count)
    @JvmStatic fun getMimeType(context: Context, file: File) = AppUtils.getMimeType(context, file)
    @JvmStatic fun getExtensionIconRes(extension: String?) = AppUtils.getExtensionIconRes(extension)
    /**
     * This calls AppUtils.canShowAds. It does not read the isAdEnabled, adsEnabled or showAds
     * fields of this object, so its result can differ from theirs.
     */
    @JvmStatic fun isAdsEnabled(context: Context) = AppUtils.canShowAds(context)
    /**
     * The interval is passed to AppUtils unchanged. setSafeClickListener below reuses the same
     * debounced listener.
     */
    @JvmStatic fun setOnDebouncedClickListener(view: View, intervalMillis: Long, action: () -> Unit) =
        AppUtils.setOnDebouncedClickListener(view, intervalMillis, action)
    /**
     * The action may return a value. The wrapping lambda calls it and drops the result, so it fits
     * the () -> Unit parameter that AppUtils expects.
     */
    @JvmStatic fun setSafeClickListener(view: View, intervalMillis: Long, action: () -> Any?) =
        AppUtils.setOnDebouncedClickListener(view, intervalMillis) { action() }
    @JvmStatic fun formatTimeAgo(date: java.util.Date?, context: Context) = AppUtils.formatTimeAgo(date, context)
    @JvmStatic fun parseUtcDate(text: String?) = AppUtils.parseUtcDate(text)
    /**
     * The time zone id is passed unchanged to AppUtils.getMotionRegionFromDevice, which gives the
     * result.
     */
    @JvmStatic fun getMappedTimeZone(timeZoneId: String) = AppUtils.getMotionRegionFromDevice(timeZoneId)
    @JvmStatic fun hasWebView(context: Context) = AppUtils.isWebViewInstalled(context)
    /**
     * Deletion goes through AppUtils.deleteFile with the context, so any result or failure is
     * whatever that function reports.
     */
    @JvmStatic fun deleteFile(context: Context, file: File) = AppUtils.deleteFile(context, file)

    /**
     * There is one colour per numeric suffix. 280 and 295 have colours but no matching
     * ctaRoundPercent field, while 720 has its colour and round value declared earlier, beside
     * nativeLayout750.
     */
    @JvmField var ctaColor705: String = "#1A73E8"
    @JvmField var ctaColor750: String = "#1A73E8"
    @JvmField var ctaColor860: String = "#1A73E8"
    @JvmField var ctaColor871: String = "#1A73E8"
    @JvmField var ctaColor881: String = "#1A73E8"
    @JvmField var ctaColor891: String = "#1A73E8"
    @JvmField var ctaColor896: String = "#1A73E8"
    @JvmField var ctaColor921: String = "#1A73E8"
    @JvmField var ctaColor931: String = "#1A73E8"
    @JvmField var ctaColor280: String = "#1A73E8"
    @JvmField var ctaColor295: String = "#1A73E8"
    /**
     * These round values are Ints defaulting to 0, unlike the String round values of the
     * per-screen ad designs.
     */
    @JvmField var ctaRoundPercent705: Int = 0
    @JvmField var ctaRoundPercent750: Int = 0
    @JvmField var ctaRoundPercent860: Int = 0
    @JvmField var ctaRoundPercent871: Int = 0
    @JvmField var ctaRoundPercent881: Int = 0
    @JvmField var ctaRoundPercent891: Int = 0
    @JvmField var ctaRoundPercent896: Int = 0
    @JvmField var ctaRoundPercent921: Int = 0
    @JvmField var ctaRoundPercent931: Int = 0

    /**
     * Property initializers and init blocks run in source order. This block therefore runs after
     * every field above it has taken its default, and it replaces only downloadFolderPath.
     */
    init {
        // Until a location is chosen in the settings (code 1 or unset), downloads go to the public folder.
        downloadFolderPath = AppUtils.downloadDirectory
    }

    /**
     * The image Uri may be null, while the link may not. The callback is handed to
     * AppUtils.shareDeepLink as it is.
     */
    @JvmStatic fun shareDeepLink(context: Context, title: String?, link: Uri, image: Uri?, callback: (Any?) -> Any?) =
        AppUtils.shareDeepLink(context, title, link, image, callback)
    /**
     * openVideo and openVideoPlayer both go to AppUtils.openVideoPlayer. openProVideoPlayer and
     * openDownloadedFile go to their own AppUtils functions.
     */
    @JvmStatic fun openVideo(activity: Context, file: File) = AppUtils.openVideoPlayer(activity, file)
    @JvmStatic fun openVideoPlayer(activity: Context, file: File) = AppUtils.openVideoPlayer(activity, file)
    @JvmStatic fun openProVideoPlayer(context: Context, file: File) = AppUtils.openProVideoPlayer(context, file)
    @JvmStatic fun openDownloadedFile(activity: Context, file: File) = AppUtils.openDownloadedFile(activity, file)
    /**
     * The location is an Int code. Its meaning, and where it is stored, are decided in
     * AppUtils.setDownloadLocation.
     */
    @JvmStatic fun setDownloadLocation(context: Context, location: Int) = AppUtils.setDownloadLocation(context, location)
    @JvmStatic fun getVideoDirectory(context: Context) = AppUtils.getVideoDirectory(context)
    suspend fun copyVideoToDirectory(context: Context, file: File, dirName: String, callback: (Boolean, File) -> Unit) =
        AppUtils.copyVideoToDirectory(context, file, dirName, callback)
    /**
     * A null url is passed on to AppUtils as it is, so the nullable case is handled there.
     */
    @JvmStatic fun isSupportedVideoUrl(url: String?) = AppUtils.isSupportedVideoUrl(url)
    @JvmStatic fun setLocale(context: Context, language: String?) = AppUtils.setLocale(context, language)
    /** Window bars for the tab shown: mode 3 (the Shots feed) gives black bars with light icons. */
    @JvmStatic fun updateScreenMode(activity: Activity, mode: Int) {
        // Any mode other than 3 returns at once and leaves the window untouched. For example, mode
        // 1 does nothing, so this method never restores the bars after the Shots tab.
        if (mode != 3) return
        // Setting the flags to 0 clears every system-UI flag, including the light-status-bar flag.
        // The icons are then drawn light, and hidden bars are shown again.
        activity.window.decorView.systemUiVisibility = 0
        // The status bar colour is set after the flags are cleared, so the light icons sit on a
        // black background.
        activity.window.statusBarColor = android.graphics.Color.BLACK
        // The navigation bar is painted black to match the status bar.
        activity.window.navigationBarColor = android.graphics.Color.BLACK
    }
}
