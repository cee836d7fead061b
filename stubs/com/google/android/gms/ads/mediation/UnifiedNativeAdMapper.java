// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper: holds the assets an adapter maps.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.NativeAd;
import java.util.List;

/**
 * Setters only store here; this stub has no getters, while the SDK's mapper returns each asset
 * through a getter.
 */
public class UnifiedNativeAdMapper {
    private String headline, body, callToAction, advertiser, store, price;
    private List<NativeAd.Image> images;
    private NativeAd.Image icon;
    private Double starRating;
    private Object mediaContent, extras;
    private boolean overrideImpressionRecording, overrideClickHandling;

    public void setHeadline(String headline) { this.headline = headline; }
    public void setImages(List<NativeAd.Image> images) { this.images = images; }
    public void setBody(String body) { this.body = body; }
    public void setIcon(NativeAd.Image icon) { this.icon = icon; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public void setStarRating(Double starRating) { this.starRating = starRating; }
    public void setStore(String store) { this.store = store; }
    public void setPrice(String price) { this.price = price; }
    public void zzd(Object mediaContent) { this.mediaContent = mediaContent; }
    public void zze(Object extras) { this.extras = extras; }
    public void setOverrideImpressionRecording(boolean value) { this.overrideImpressionRecording = value; }
    public void setOverrideClickHandling(boolean value) { this.overrideClickHandling = value; }
}
