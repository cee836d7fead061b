// Stand-in for AppLovin MAX's MaxNativeAdView: a FrameLayout holding the binder's layout (never filled with an ad).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        addView(mainView);
    }

    private final View mainView;

    public View getMainView() { return mainView; }
}
