/*
 * Waits 200 ms, then, only if the fragment already holds a native ad manager, asks it to load an
 * ad into the download screen's two containers. It uses the remote ad unit id when remote ids are
 * enabled and a string resource otherwise.
 */
package app.download.ui2

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.coroutine.CoroutineLauncher
import app.config2.AppConfig

internal suspend fun loadDownloadNativeAd(fragment: DownloadedFragment) {
    CoroutineLauncher.delay(200L)
    val nativeAdManager = fragment.nativeAdManagerState.value
    if (nativeAdManager != null) {
        val nativeContainer = fragment.binding.nativeContainerDownload as ConstraintLayout
        val admobContainer = fragment.binding.admobNativeContainerDownload as FrameLayout
        val adUnitId: String = if (AppConfig.useRemoteAdIds) {
            AppConfig.nativeAdUnitId
        } else {
            fragment.resources.getString(2132017523)
        }
        nativeAdManager.loadNativeAd(
            nativeContainer,
            admobContainer,
            adUnitId,
            "YOUR_AD_UNIT_ID",
            "download_frag",
            705,
            NativeAdCallback,
            PairFlagSetter
        )
    }
}
