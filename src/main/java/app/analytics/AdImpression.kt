/*
 * Reports one AppLovin MAX ad impression to Firebase Analytics as an "ad_impression" event,
 * carrying the ad's unit id, format label, network name and revenue, with the revenue tagged as
 * USD.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics

fun logAdImpression(ad: MaxAd, context: Context) {
    val analytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    bundle.putString("ad_platform", "appLovin")
    val adUnitId = ad.getAdUnitId()
    bundle.putString("ad_unit_name", adUnitId)
    val label = ad.getFormat().getLabel()
    bundle.putString("ad_format", label)
    val networkName = ad.getNetworkName()
    bundle.putString("ad_source", networkName)
    val revenue = ad.getRevenue()
    bundle.putDouble("value", revenue)
    bundle.putString("currency", "USD")
    analytics.logEvent("ad_impression", bundle)
}
