/*
 * Ad callbacks chosen by kind. PAIR_CHECK records whether a native ad result came back. The three
 * NOOP instances only require a Boolean argument.
 */
package app.media2

import app.network.NetworkUtils

class FlagCallback private constructor(
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val pair = p1 as Pair<*, *>
                // For example, a pair of (null, null) sets the flag to false, while any non-null
                // side sets it true.
                NetworkUtils.nativeAdAvailable = pair.first != null || pair.second != null
            }
            // A non-Boolean argument here throws ClassCastException.
            1 -> p1 as Boolean
            2 -> p1 as Boolean
            else -> p1 as Boolean
        }
    }

    companion object {
        val PAIR_CHECK = FlagCallback(0)
        val NOOP_A = FlagCallback(1)
        val NOOP_B = FlagCallback(2)
        val NOOP_C = FlagCallback(3)
    }
}
