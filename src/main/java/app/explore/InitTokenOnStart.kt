package app.explore

import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.api.ApiConstants

fun initTokenOnStart(activity: FragmentActivity) {
    // Asks for a token only when none has been stored yet.
    if (ApiConstants.accessToken.isEmpty()) {
        ApiConstants(activity, 1).requestToken(TokenSetterCallback.tokenSetterDefault)
    }
}
