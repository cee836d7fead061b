/*
 * No-argument callback that clears NetworkUtils.flag each time it is invoked.
 */
package app.download.ui2

import app.network.NetworkUtils

class ResetFlagLambda : Function0<Unit> {
    override fun invoke() {
        NetworkUtils.flag = false
    }
}
