/*
 * Routes AdMob listener callbacks for three uses, picked by the constructor. Modes 0 and 1 serve
 * preloaded native ads: they log analytics events through AdEventLogger, using target as the
 * context and the string held in previousListener as the event prefix, and update flags, stored
 * ads and the listener shared in AdEventLogger. Mode 2 forwards each event to a
 * MediationNativeListener with the adapter as the source. The zza, zzb and zzc callbacks do the
 * same forwarding for native and custom-template ads.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.handlers.CommonUtils
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.zzf
import com.google.android.gms.ads.formats.zzg
import com.google.android.gms.ads.formats.zzi
import com.google.android.gms.ads.mediation.MediationNativeListener
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.internal.ads.zzbgr
import java.util.Locale

// Mode 0: preloaded home native ad, mode 1: preloaded language native ad,
// mode 2: forwards events from the adapter to the mediation listener.
class NativeAdForwarder private constructor(val mode: Int, val target: Any?, val previousListener: Any?) : AdListener(), zzi, zzg, zzf {

    /**
     * Mode 2 stores the adapter as target and the mediation listener in previousListener, and
     * every mode-2 branch casts them back to those types.
     */
    constructor(adapter: AbstractAdViewAdapter, listener: MediationNativeListener) : this(2, adapter, listener)

    /**
     * The Activity overload selects mode 1 with prefix "language"; the Context overload below
     * selects mode 0 with "home". Because an Activity is a Context, the overload chosen depends on
     * the static type at the call site.
     */
    constructor(activity: Activity) : this(1, activity, "language")

    constructor(context: Context) : this(0, context, "home")

    override fun onAdClicked() {
        when (mode) {
            0 -> {
                super.onAdClicked()
                AdEventLogger.logEvent(target as Context, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_click").toString())
            }
            1 -> {
                super.onAdClicked()
                AdEventLogger.logEvent(target as Activity, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_click").toString())
            }
            else -> (previousListener as MediationNativeListener).onAdClicked(target as AbstractAdViewAdapter)
        }
    }

    override fun onAdClosed() {
        when (mode) {
            // Close and open are forwarded only in mode 2; modes 0 and 1 just call the base
            // AdListener.
            2 -> (previousListener as MediationNativeListener).onAdClosed(target as AbstractAdViewAdapter)
            else -> super.onAdClosed()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                // A mode 0 failure resets adLoaded and nativeAd in AdEventLogger, then reports the
                // error message through onAdLoadFailed2 if a listener is set.
                AdEventLogger.adLoaded = false
                AdEventLogger.nativeAd = null
                val listener = AdEventLogger.listener
                if (listener != null) listener.onAdLoadFailed2(loadAdError.message)
                AdEventLogger.logEvent(target as Context, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_fail").toString())
                Log.i("native_manager_ad_log", "PreLoadNative Home onAdFailedToLoad: Native ad failed to load with error: ${loadAdError.message}")
            }
            1 -> {
                super.onAdFailedToLoad(loadAdError)
                // A mode 1 failure resets a different pair of fields, adShown and pendingNativeAd,
                // and reports through onAdShowFailed instead.
                AdEventLogger.adShown = false
                AdEventLogger.pendingNativeAd = null
                val listener = AdEventLogger.listener
                if (listener != null) listener.onAdShowFailed(loadAdError.message)
                AdEventLogger.logEvent(target as Activity, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_fail").toString())
                Log.i("native_manager_ad_log", "PreLoadNative OnboardingLanguage onAdFailedToLoad: Native ad failed to load with error: ${loadAdError.message}")
            }
            else -> (previousListener as MediationNativeListener).onAdFailedToLoad(target as AbstractAdViewAdapter, loadAdError)
        }
    }

    override fun onAdImpression() {
        when (mode) {
            0 -> {
                super.onAdImpression()
                Log.i("native_manager_ad_log", "onAdImpression: Home ad impression received")
                AdEventLogger.logEvent(target as Context, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_impression").toString())
            }
            1 -> {
                super.onAdImpression()
                AdEventLogger.logEvent(target as Activity, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_impression").toString())
                // In mode 1 the stored pendingNativeAd is dropped once an impression is recorded.
                AdEventLogger.pendingNativeAd = null
            }
            else -> (previousListener as MediationNativeListener).onAdImpression(target as AbstractAdViewAdapter)
        }
    }

    override fun onAdLoaded() {
        // There is no else branch here, so in mode 2 this callback does nothing; mode 2 reports
        // loads to the mediation listener only from zza below.
        when (mode) {
            0 -> {
                // Both success branches set their flag to false, then pass the ad already held in
                // AdEventLogger to the listener: nativeAd through onNativeAdShown in mode 0, and
                // pendingNativeAd through onNativeAdLoaded in mode 1.
                AdEventLogger.adLoaded = false
                super.onAdLoaded()
                Log.i("native_manager_ad_log", "PreLoadNative Home onAdLoaded: native ad loaded")
                AdEventLogger.logEvent(target as Context, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_loaded").toString())
                val listener = AdEventLogger.listener
                if (listener != null) listener.onNativeAdShown(AdEventLogger.nativeAd)
            }
            1 -> {
                AdEventLogger.adShown = false
                super.onAdLoaded()
                Log.i("native_manager_ad_log", "PreLoadNative OnboardingLanguage onAdLoaded: native ad loaded")
                AdEventLogger.logEvent(target as Activity, CommonUtils.appendLowerCase(previousListener as String, Locale.ROOT, "toLowerCase(...)", StringBuilder(), "_native_loaded").toString())
                val listener = AdEventLogger.listener
                if (listener != null) listener.onNativeAdLoaded(AdEventLogger.pendingNativeAd)
            }
        }
    }

    override fun onAdOpened() {
        when (mode) {
            2 -> (previousListener as MediationNativeListener).onAdOpened(target as AbstractAdViewAdapter)
            else -> super.onAdOpened()
        }
    }

    override fun zza(ad: UnifiedNativeAd) {
        // Copies each field of the received ad into a new mapper, then hands that mapper to the
        // mediation listener as the loaded ad.
        val mapper: UnifiedNativeAdMapper = com.google.ads.mediation.a_2()
        mapper.setHeadline(ad.zzh())
        mapper.setImages(ad.zzk())
        mapper.setBody(ad.zzf())
        mapper.setIcon(ad.zzb())
        mapper.setCallToAction(ad.zzg())
        mapper.setAdvertiser(ad.zze())
        mapper.setStarRating(ad.zzc())
        mapper.setStore(ad.zzj())
        mapper.setPrice(ad.zzi())
        mapper.zzd(ad.zzd())
        // Setting both override flags tells the SDK that the mapper handles impression recording
        // and click handling itself.
        mapper.setOverrideImpressionRecording(true)
        mapper.setOverrideClickHandling(true)
        mapper.zze(ad.zza())
        (previousListener as MediationNativeListener).onAdLoaded(target as AbstractAdViewAdapter, mapper)
    }

    /**
     * The custom-template callbacks pass the ad straight through to the mediation listener; zzb
     * also carries the string argument.
     */
    override fun zzb(customTemplateAd: zzbgr, str: String?) {
        (previousListener as MediationNativeListener).zze(target as AbstractAdViewAdapter, customTemplateAd, str)
    }

    override fun zzc(customTemplateAd: zzbgr) {
        (previousListener as MediationNativeListener).zzd(target as AbstractAdViewAdapter, customTemplateAd)
    }
}
