/*
 * Adapts one untyped callback to many result types: the kind fixed at construction decides how
 * each incoming value is cast, wrapped or converted before the wrapped callback receives it.
 */
package ads

import android.util.Log
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.dynamiclinks.ShortDynamicLink

class AdResultFunction1(val kind: Int, val callback: kotlin.jvm.functions.Function1<Any?, kotlin.Unit>) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2, 3 -> callback(p1 as NativeAd)
            4, 5, 6, 7 -> callback(p1 as MaxAd)
            8, 9, 10, 11 -> callback(p1 as Boolean)
            // Kinds 12, 14 and 15 put the MaxAd in the first slot of a pair and leave the second
            // null; kinds 13, 16 and 17 fill only the second slot.
            12, 14, 15 -> callback(Pair(p1 as MaxAd, null))
            13, 16, 17 -> callback(Pair(null, p1 as NativeAd))
            else -> {
                val result = p1 as ShortDynamicLink
                callback(result.shortLink.toString())
                Log.i("dynamiclink", "generateSharingLink: sucess short link ${result.shortLink}")
                Log.i("dynamiclink", "generateSharingLink: sucess preview link ${result.previewLink}")
            }
        }
    }
}
