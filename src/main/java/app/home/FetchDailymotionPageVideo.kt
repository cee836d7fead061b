package app.home

import facebook.DailymotionExtractor

/**
 * Dailymotion pages: the page's video is looked up as the paste field does for a Dailymotion link,
 * and SnapLinkCallback shows what was found.
 */
internal suspend fun fetchDailymotionPageVideo(fragment: BrowserFragment, title: String) {
    val activity = fragment.activity ?: return
    DailymotionExtractor.fetchDailymotionData(activity, fragment.currentUrl, "", title)
    DailymotionExtractor.setListener(SnapLinkCallback(fragment, fragment.currentUrl, activity))
}
