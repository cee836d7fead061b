// The library roles of ad.applovin.loaders.AdInitCallback that R8 merged into it: BidMachine's ThrowableRunnable and
// LazyValue (types 4, 5 and the default of run(), get()) and androidx.sqlite's SupportSQLiteOpenHelper.Factory (d()).
// The app builds AdInitCallback only as a revenue or failure listener; the libraries would build these roles themselves.
// Kept out of the build (stayout-start.txt); the lines are the ones moved from AdInitCallback.kt, and the class header
// listed c_2, ThrowableRunnable and LazyValue<Any?> among its interfaces.
package ad.applovin.loaders

import C0.t_2
import G0.b_2
import G0.c_2
import G0.d_2
import H0.i_2
import io.bidmachine.BuildInfo
import io.bidmachine.C0_2
import io.bidmachine.F0_2
import io.bidmachine.utils.ThrowableRunnable
import io.bidmachine.utils.lazy.LazyValue

    override fun run() {
        // Types 4 and 5 pick the two C0_2 calls. Every other type, including 0 and 1, runs F0_2.a.
        when (type) {
            4 -> {
                C0_2.a(context)
            }

            5 -> {
                C0_2.d(context)
            }

            else -> {
                F0_2.a(context)
            }
        }
    }

    // Opens the database helper in the no-backup directory
    override fun d(config: b_2): d_2 {
        // Both config fields are checked before i_2 is built. A null callback or a null or empty
        // name throws IllegalArgumentException.
        val callback = config.e as t_2?
        requireNotNull(callback) { "Must set a callback to create the configuration." }
        val name = config.d as String?
        require(!(name == null || name.isEmpty())) { "Must set a non-null database name to a configuration that uses the no backup directory." }
        // The require above rules out null, so name!! cannot throw here.
        return i_2(context, name!!, callback, true, true)
    }

    override fun get(): Any? = BuildInfo.a(context)
