package app.media2

import app.config2.AppConfig
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.R

/**
 * After a short delay, loads a native ad into the fragment's containers if an ad manager is
 * available. The success and failure callbacks update NetworkUtils.nativeAdAvailable.
 */
suspend fun nativeAdLoader(fragment: MediaListFragment) {
    delay(200L)
    // A null value skips loading entirely.
    val adManager = fragment.lazyHolder.value
    if (adManager != null) {
        val root = fragment.binding.nativeContainer
        val container = fragment.binding.admobNativeContainer
        // The remote unit ID is used only when the config enables it; otherwise the bundled string
        // resource is used.
        val unitId = if (AppConfig.useRemoteNativeId) {
            AppConfig.nativeAdId
        } else {
            fragment.resources.getString(R.string.native_ad_faker)
        }
        adManager.loadNativeAd(
            root,
            container,
            unitId,
            "AD_UNIT_ID_PLACEHOLDER",
            "player_frag",
            888,
            ResetFlagAction,
            FlagCallback.PAIR_CHECK
        )
    }
}
