package ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad slot's ad-shown callback, tagged like AdClickAction. Invoking it hands the ad on.
 */
class AdResultAction(val id: Int, private val action: (NativeAd) -> Unit) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) = action(ad)
}
