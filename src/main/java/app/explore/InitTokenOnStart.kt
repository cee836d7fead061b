package app.explore

import androidx.fragment.app.FragmentActivity
import constants.ApiConstants

fun initTokenOnStart(activity: FragmentActivity) {
    // Asks for a token only when none has been stored yet.
    if (ApiConstants.accessToken.isEmpty()) {
        ApiConstants(activity, 1).requestToken(TokenSetterCallback.tokenSetterDefault)
    }
}
