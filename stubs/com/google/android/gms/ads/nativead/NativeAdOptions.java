// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int adChoicesPlacement;

    NativeAdOptions(Builder builder) {
        adChoicesPlacement = builder.adChoicesPlacement;
    }

    public int getAdChoicesPlacement() { return adChoicesPlacement; }

    public static final class Builder {
        int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        /**
         * Ignored here; the SDK stores the ratio in the built options.
         */
        public Builder setMediaAspectRatio(int ratio) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}
