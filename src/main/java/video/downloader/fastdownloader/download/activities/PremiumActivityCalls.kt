package video.downloader.fastdownloader.download.activities

import android.app.Activity
import app.billing.PurchaseStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The premium screen's purchase taps, run on the main thread. The option cards buy the weekly
 * subscription; [flag] is the visit's deferred-link extra, which only the screen's fallback reads.
 */
open class PremiumActivityCalls(val activity: PremiumActivity, val flag: Boolean, val host: Activity) {
    open suspend fun run() = withContext(Dispatchers.Main) { PurchaseStore(host).purchase(host) }
}

/** The slider layout's button buys what its price shows: the lifetime product when [flag], else the weekly subscription. */
class PremiumActivityCalls_1(activity: PremiumActivity, flag: Boolean, host: Activity) : PremiumActivityCalls(activity, flag, host) {
    override suspend fun run() = withContext(Dispatchers.Main) {
        if (flag) PurchaseStore(host).purchaseLifetime(host) else PurchaseStore(host).purchase(host)
    }
}

/** The offer layout's option card, as [PremiumActivityCalls]. */
class PremiumActivityCalls_2(activity: PremiumActivity, flag: Boolean, host: Activity) : PremiumActivityCalls(activity, flag, host)

/** The offer layout's button, as [PremiumActivityCalls_1]. */
class PremiumActivityCalls_3(activity: PremiumActivity, flag: Boolean, host: Activity) : PremiumActivityCalls(activity, flag, host) {
    override suspend fun run() = withContext(Dispatchers.Main) {
        if (flag) PurchaseStore(host).purchaseLifetime(host) else PurchaseStore(host).purchase(host)
    }
}
