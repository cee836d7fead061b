package app.explore

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.api.ApiConstants

/**
 * Same empty-token check as on start, but it reports through tokenSetterAlt.
 */
fun initTokenOnResume(activity: FragmentActivity) {
    if (ApiConstants.accessToken.isEmpty()) {
        ApiConstants(activity, 1).requestToken(TokenSetterCallback.tokenSetterAlt)
    }
}
