/*
 * Sends AppLovin MAX ad revenue to analytics and AppsFlyer, and shows a toast when a task fails.
 * The constructor's type picks the branch of onAdRevenuePaid that runs. Each branch logs the
 * impression through logAdImpression, builds an AFAdRevenueData from the network name and revenue,
 * adds country, ad unit, format label and placement, and sends it to the AppsFlyer singleton. The
 * branches differ only in their log line, so any change to the reported fields must be made in all
 * three.
 */
package ad.applovin.loaders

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
import video.downloader.fastdownloader.download.R

/**
 * The context is used both for the impression log and for the failure toast; showAppOpenAd passes
 * type 1.
 */
class AdInitCallback(
    val context: Context,
    val type: Int,
) : MaxAdRevenueListener,
    OnFailureListener {

    override fun onAdRevenuePaid(adObject: MaxAd) {
        // Type 0 logs as Native and 1 as app open; any other value, negatives included, falls to
        // the Interstitial branch.
        when (type) {
            0 -> {
                logAdImpression(adObject, context)
                val country = NetworkUtils.country
                // The currency code is a fixed literal, so every ad's revenue value is reported as
                // USD.
                val adRevenueData = AFAdRevenueData(
                    adObject.networkName, // Network Name
                    MediationNetwork.APPLOVIN_MAX,
                    "USD", // Currency Code
                    adObject.revenue // value
                )
                // Additional Parameters
                val additionalParameters = hashMapOf<String, Any?>("af_country" to country)
                // af_country is set when the map is built and the other three keys are added after
                // it, so every map sent carries these four keys.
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
     * On a failed Google Play services task this shows the localized something_went_wrong text as
     * a short toast and logs the exception message under the dynamiclink tag. Nothing is retried.
     */
    override fun onFailure(e: Exception) {
        Toast.makeText(context, context.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        Log.i("dynamiclink", "generateSharingLink: fail ${e.message}")
    }

}
