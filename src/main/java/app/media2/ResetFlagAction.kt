/*
 * Marks native ads as unavailable; nativeAdLoader passes it to loadNativeAd.
 */
package app.media2

import app.network.NetworkUtils

object ResetFlagAction : () -> Unit {
    override fun invoke() {
        NetworkUtils.nativeAdAvailable = false
    }
}
