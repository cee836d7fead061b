// Stand-in for AppLovin MAX's MaxNativeAdViewBinder: the layout and the ids of its asset views.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final int layoutResourceId;

    MaxNativeAdViewBinder(Builder builder) {
        layoutResourceId = builder.layoutResourceId;
    }

    public static class Builder {
        final int layoutResourceId;

        public Builder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }

        /**
         * These setters ignore their ids, unlike MAX, whose binder records each asset view's id.
         */
        public Builder setTitleTextViewId(int id) { return this; }
        public Builder setBodyTextViewId(int id) { return this; }
        public Builder setAdvertiserTextViewId(int id) { return this; }
        public Builder setIconImageViewId(int id) { return this; }
        public Builder setMediaContentViewGroupId(int id) { return this; }
        public Builder setOptionsContentViewGroupId(int id) { return this; }
        public Builder setCallToActionButtonId(int id) { return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
