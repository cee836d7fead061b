package ad.applovin.loaders

import C0.t_2
import G0.b_2
import G0.c_2
import G0.d_2
import H0.i_2
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.analytics.logAdImpression
import app.network.NetworkUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.google.android.gms.tasks.OnFailureListener
import io.bidmachine.BuildInfo
import io.bidmachine.C0_2
import io.bidmachine.F0_2
import io.bidmachine.utils.ThrowableRunnable
import io.bidmachine.utils.lazy.LazyValue
import video.downloader.fastdownloader.download.R

/**
 * One class serves several callback roles. The type value picks the branch taken in
 * onAdRevenuePaid and run.
 */
class AdInitCallback(
    val context: Context,
    val type: Int,
) : MaxAdRevenueListener, c_2, ThrowableRunnable, LazyValue<Any?>,
    OnFailureListener {

    override fun onAdRevenuePaid(adObject: MaxAd) {
        // All three branches log the impression and send the same AppsFlyer revenue event. Only
        // the log text differs: 0 is native, 1 is app open, and any other value is interstitial.
        when (type) {
            0 -> {
                logAdImpression(adObject, context)
                val country = NetworkUtils.country
                // Revenue is always reported as USD, with AppLovin MAX as the mediation network.
                val adRevenueData = AFAdRevenueData(
                    adObject.networkName, // Network Name
                    MediationNetwork.APPLOVIN_MAX,
                    "USD", // Currency Code
                    adObject.revenue // value
                )
                // Additional Parameters
                val additionalParameters = hashMapOf<String, Any?>("af_country" to country)
                additionalParameters["ad_unit"] = adObject.adUnitId
                additionalParameters["ad_type"] = adObject.format.label
                additionalParameters["placement"] = adObject.networkPlacement
                AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)

                Log.i("AppsFlyerTag", "event sent Native")
            }

            1 -> {
                logAdImpression(adObject, context)
                val country = NetworkUtils.country
                val adRevenueData = AFAdRevenueData(
                    adObject.networkName, // Network Name
                    MediationNetwork.APPLOVIN_MAX,
                    "USD", // Currency Code
                    adObject.revenue // value
                )
                // Additional Parameters
                val additionalParameters = hashMapOf<String, Any?>("af_country" to country)
                additionalParameters["ad_unit"] = adObject.adUnitId
                additionalParameters["ad_type"] = adObject.format.label
                additionalParameters["placement"] = adObject.networkPlacement
                AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)

                Log.i("AppsFlyerTag", "event sent app open")
            }

            else -> {
                logAdImpression(adObject, context)
                val country = NetworkUtils.country
                val adRevenueData = AFAdRevenueData(
                    adObject.networkName, // Network Name
                    MediationNetwork.APPLOVIN_MAX,
                    "USD", // Currency Code
                    adObject.revenue // value
                )
                // Additional Parameters
                val additionalParameters = hashMapOf<String, Any?>("af_country" to country)
                additionalParameters["ad_unit"] = adObject.adUnitId
                additionalParameters["ad_type"] = adObject.format.label
                additionalParameters["placement"] = adObject.networkPlacement
                AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParameters)

                Log.i("AppsFlyerTag", "event sent Interstitial")
            }
        }


    }

    /**
     * The user sees only a generic toast. The exception message goes only to the log.
     */
    override fun onFailure(e: Exception) {
        Toast.makeText(context, context.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        Log.i("dynamiclink", "generateSharingLink: fail ${e.message}")
    }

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
}
