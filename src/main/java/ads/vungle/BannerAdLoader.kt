/*
 * Starts a Vungle banner load for a mediation request and stores the container and banner view on
 * the shared manager instead of returning them. onLoad sizes a RelativeLayout container, creates
 * the VungleBannerView, sends its ad events to the manager, centers it in the container and loads
 * the markup. onError logs the error and passes it to the manager's callback.
 */
package ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.RelativeLayout
import app.download.DownloadClickListener
import app.listener.AdRevenueListener
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView

class BannerAdLoader(
    val manager: AdRevenueListener,
    val context: Context,
    val placementId: String,
    val adSize: AdSize,
    val vungleAdSize: VungleAdSize,
    val adMarkup: String,
    val watermark: String
) : DownloadClickListener {
    override fun onError(adError: AdError) {
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        manager.callback.onFailure(adError)
    }

    override fun onLoad() {
        manager.bannerContainer = RelativeLayout(context)
        // The AdSize pixel height is used first. If it is zero or negative, the Vungle size's
        // height is read as dp and scaled by screen density, so 50 × 2.0 gives 100 px after
        // rounding.
        var bannerHeight = adSize.getHeightInPixels(context)
        if (bannerHeight <= 0) {
            val density = context.resources.displayMetrics.density
            bannerHeight = Math.round(vungleAdSize.height * density)
        }
        val bannerLayoutParams = RelativeLayout.LayoutParams(adSize.getWidthInPixels(context), bannerHeight)
        manager.bannerContainer.setLayoutParams(bannerLayoutParams)
        manager.bannerView = VungleBannerView(context, placementId, vungleAdSize)
        manager.bannerView.setAdListener(manager)
        if (!TextUtils.isEmpty(watermark)) {
            manager.bannerView.getAdConfig().setWatermark(watermark)
        }
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        manager.bannerContainer.addView(manager.bannerView, layoutParams)
        // Loading comes last, so the listener and watermark are already set when results arrive.
        manager.bannerView.load(adMarkup)
    }
}
