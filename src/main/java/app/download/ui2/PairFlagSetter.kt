/*
 * Sets the shared network flag true when either pair element is non-null, and false otherwise.
 */
package app.download.ui2

import app.network.NetworkUtils

internal object PairFlagSetter : Function1<Pair<String?, String?>, Unit> {
    override fun invoke(pair: Pair<String?, String?>) {
        NetworkUtils.hasNetwork = pair.first != null || pair.second != null
    }
}
