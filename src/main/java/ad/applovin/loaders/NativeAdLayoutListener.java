/*
 * Holds back a native ad request until the container has been measured. onGlobalLayout turns the
 * container's measured height from pixels into dp using the display density of the coordinator's
 * target, which it casts to Context. The two branches of mode do the same work and differ only in
 * the tag, 5 or 6, given to the SwitchingFunction0 and AdResultFunction1 wrappers around onLoaded
 * and onResult before they reach adCoordinator.loadNativeAd with the container, frame, ad unit id
 * and placement; mode 0 also logs the height.
 */
package ad.applovin.loaders;

import ads.AdResultFunction1;
import ads.SwitchingFunction0;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * one shot layout listener handles two paths; it removes itself after the first layout; if measured height is too small view is hidden and no ad request is issued
 */
public final class NativeAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Only 0 selects the first branch; every other value takes the default branch and tag 6.
     */
    public final int mode;
    public final ConstraintLayout container;
    public final AdCoordinator adCoordinator;
    public final FrameLayout adFrame;
    public final String adUnitId;
    public final String placement;
    public final Function0 onLoaded;
    public final Function1 onResult;

    public NativeAdLayoutListener(ConstraintLayout container, AdCoordinator adCoordinator, FrameLayout adFrame, String adUnitId, String placement, Function0 onLoaded, Function1 onResult, int mode) {
        this.mode = mode;
        this.container = container;
        this.adCoordinator = adCoordinator;
        this.adFrame = adFrame;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.onLoaded = onLoaded;
        this.onResult = onResult;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                {
                    View container = this.container;
                    // measured height in dp
                    int heightDp = (int) (container.getMeasuredHeight() / ((Context) adCoordinator.getTarget()).getResources().getDisplayMetrics().density);
                    // Removal comes before the height check, so later layout passes, including one
                    // caused by hiding the view or by the ad request, cannot issue a second
                    // request.
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i("native_manager_ad_log", "onGlobalLayout: " + heightDp);
                    // The threshold is exclusive: exactly 49 dp still loads.
                    if (heightDp < 49) {
                        // On this path neither onLoaded nor onResult is ever invoked, so callers
                        // waiting on them get no signal.
                        container.setVisibility(View.GONE);
                    } else {
                        // loadNativeAd receives these wrappers, not the raw callbacks; tag 5
                        // separates them from the default branch's tag 6.
                        SwitchingFunction0 loaded = new SwitchingFunction0(5, (Function0) onLoaded);
                        AdResultFunction1 result = new AdResultFunction1(5, (Function1) onResult);
                        adCoordinator.loadNativeAd(this.container, adFrame, this.adUnitId, this.placement, (Function0) loaded, result);
                    }
                    return;
                }
            default:
                {
                    // Same measurement, removal and threshold as mode 0, without the log line.
                    View container = this.container;
                    int heightDp = (int) (container.getMeasuredHeight() / ((Context) adCoordinator.getTarget()).getResources().getDisplayMetrics().density);
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (heightDp < 49) {
                        container.setVisibility(View.GONE);
                    } else {
                        SwitchingFunction0 loaded = new SwitchingFunction0(6, (Function0) onLoaded);
                        AdResultFunction1 result = new AdResultFunction1(6, (Function1) onResult);
                        adCoordinator.loadNativeAd(this.container, adFrame, this.adUnitId, this.placement, (Function0) loaded, result);
                    }
                    return;
                }
        }
    }
}
