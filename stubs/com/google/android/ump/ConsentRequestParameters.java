// Stand-in for UMP's ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    final ConsentDebugSettings debugSettings;

    ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
    }

    public static class Builder {
        ConsentDebugSettings debugSettings;

        /**
         * Unlike UMP's builder, this one cannot tag under-age users.
         */
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { debugSettings = settings; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(this); }
    }
}
