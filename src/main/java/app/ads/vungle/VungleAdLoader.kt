/*
 * Creates and starts a Vungle ad load when load is called, and sends a load failure back to the
 * owner of the request when onError is called. Both constructors fill the same loosely typed
 * fields, and kind decides at call time how listener, adConfig and payload are cast back, so the
 * values passed in must match the kind. The banner constructor fixes kind at 1, with an AdSize in
 * adConfig and a VungleAdSize in payload.
 */
package app.ads.vungle

import android.content.Context
import android.util.Log
import android.widget.RelativeLayout
import app.ads2.TypedDelegate
import app.bridge.TaggedDelegate
import ads.vungle.VungleFullscreenAd
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.vungle.ads.AdConfig
import com.vungle.ads.FullscreenAdListener
import com.vungle.ads.InterstitialAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import com.vungle.mediation.VungleInterstitialAdapter
import callbacks.AdLoadCallback

// [kind]: 0 loads the adapter's interstitial, 1 its banner, anything else the fullscreen ad wrapper.
class VungleAdLoader : AdLoadCallback {
	/**
	 * Despite its declared type, this is cast to VungleInterstitialAdapter for kinds 0 and 1, and
	 * to VungleFullscreenAd for every other kind.
	 */
	val listener: FullscreenAdListener
	val adConfig: Any?
	val payload: Any?
	val context: Context

	val placementId: String
	val kind: Int

	/**
	 * For kind 0, payload must be the MediationInterstitialListener that onError notifies. For
	 * other kinds it is the String, or null, passed to the ad's load.
	 */
	constructor(
		listener: FullscreenAdListener,
		context: Context, placementId: String, adConfig: AdConfig, payload: Any?, i: Int,
	) {
		this.listener = listener
		this.context = context
		this.placementId = placementId
		this.adConfig = adConfig
		this.payload = payload
		kind = i
	}

	constructor(
		vungleInterstitialAdapter: VungleInterstitialAdapter,
		context: Context,
		adSize: AdSize,
		vungleAdSize: VungleAdSize,
		placementId: String,
	) {
		this.listener = vungleInterstitialAdapter
		this.context = context
		this.placementId = placementId
		this.adConfig = adSize
		this.payload = vungleAdSize
		kind = 1
	}

	override fun load() {
		when (kind) {
			0 -> {
				// The new interstitial is handed to the adapter through n and read back through i.
				// Its delegate is attached before load(null) so the load outcome reaches it.
				val vungleInterstitialAdapter = listener as VungleInterstitialAdapter?
				VungleInterstitialAdapter.n(
					vungleInterstitialAdapter!!, InterstitialAd(
						context, placementId,
						adConfig as AdConfig
					)
				)
				VungleInterstitialAdapter.i(vungleInterstitialAdapter)
					.setAdListener(TaggedDelegate(vungleInterstitialAdapter, 7))
				VungleInterstitialAdapter.i(vungleInterstitialAdapter).load(null)
			}
			1 -> {
				val vungleInterstitialAdapter2 = listener as VungleInterstitialAdapter?
				VungleInterstitialAdapter.m(
					vungleInterstitialAdapter2!!, RelativeLayout(
						context
					)
				)
				// When the AdSize gives no positive pixel height, the VungleAdSize height is
				// scaled by screen density instead: 50 at density 2.75 gives round(137.5) = 138.
				// The width below has no such fallback.
				var heightInPixels =
					(adConfig as AdSize?)!!.getHeightInPixels(context)
				if (heightInPixels <= 0) {
					heightInPixels = Math.round(
						(payload as VungleAdSize?)!!.height * context.resources
							.displayMetrics.density
					)
				}
				val layoutParams = RelativeLayout.LayoutParams(
					(adConfig as AdSize?)!!.getWidthInPixels(context), heightInPixels
				)
				VungleInterstitialAdapter.h(vungleInterstitialAdapter2).layoutParams = layoutParams
				VungleInterstitialAdapter.l(
					vungleInterstitialAdapter2, VungleBannerView(
						context,
						placementId,
						(payload as VungleAdSize?)!!
					)
				)
				VungleInterstitialAdapter.g(vungleInterstitialAdapter2)
					.setAdListener(TypedDelegate(vungleInterstitialAdapter2, 4))
				// -2 is WRAP_CONTENT, and rules 14 and 15 with -1 (TRUE) center the banner inside
				// the container created above.
				val layoutParams2 =
					RelativeLayout.LayoutParams(-2, -2)
				layoutParams2.addRule(14, -1)
				layoutParams2.addRule(15, -1)
				VungleInterstitialAdapter.h(vungleInterstitialAdapter2)
					.addView(VungleInterstitialAdapter.g(vungleInterstitialAdapter2), layoutParams2)
				VungleInterstitialAdapter.g(vungleInterstitialAdapter2).load(null)
			}
			else -> {
				// The wrapper acts as the interstitial's own listener.
				val vungleFullscreenAd = listener as VungleFullscreenAd?
				val interstitialAd = InterstitialAd(
					context, placementId,
					adConfig as AdConfig
				)
				vungleFullscreenAd!!.ad = interstitialAd
				interstitialAd.setAdListener(vungleFullscreenAd)
				vungleFullscreenAd.ad.load(payload as String?)
			}
		}
	}

	/**
	 * Kind 0 notifies the listener held in payload and then logs. Kind 1 logs and forwards only
	 * when the adapter's j listener is set. Other kinds log and pass the error to the wrapper's
	 * callback.
	 */
	override fun onError(adError: AdError) {
		when (kind) {
			0 -> {
				(payload as MediationInterstitialListener?)!!.onAdFailedToLoad(
					(listener as VungleInterstitialAdapter?)!!, adError
				)
				Log.w(VungleMediationAdapter.TAG, adError.toString())
			}
			1 -> {
				Log.w(VungleMediationAdapter.TAG, adError.toString())
				val vungleInterstitialAdapter =
					listener as VungleInterstitialAdapter?
				if (VungleInterstitialAdapter.j(vungleInterstitialAdapter!!) != null) {
					VungleInterstitialAdapter.j(vungleInterstitialAdapter)
						.onAdFailedToLoad(vungleInterstitialAdapter, adError)
				}
			}
			else -> {
				Log.w(VungleMediationAdapter.TAG, adError.toString())
				val vungleFullscreenAd = listener as VungleFullscreenAd?
				vungleFullscreenAd!!.callback.onFailure(adError)
			}
		}
	}
}
