/*
 * Requests an access token only while none is stored, handing the result to the alternate setter.
 */
package app.explore

import android.content.Context
import video.downloader.fastdownloader.download.api.ApiConstants

fun initTokenOnResume(activity: Context) {
    if (ApiConstants.accessToken.isEmpty()) {
        ApiConstants(activity, 1).requestToken(TokenSetterCallback.tokenSetterAlt)
    }
}
