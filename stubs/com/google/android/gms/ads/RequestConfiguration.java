// Stand-in for Google Mobile Ads' RequestConfiguration.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;

    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    RequestConfiguration(Builder b) {
        tagForChildDirectedTreatment = b.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = b.tagForUnderAgeOfConsent;
        maxAdContentRating = b.maxAdContentRating;
        testDeviceIds = b.testDeviceIds;
    }

    public int getTagForChildDirectedTreatment() { return tagForChildDirectedTreatment; }
    public int getTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }
    public String getMaxAdContentRating() { return maxAdContentRating; }
    public List<String> getTestDeviceIds() { return testDeviceIds; }

    public static class Builder {
        int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        int tagForUnderAgeOfConsent = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        String maxAdContentRating;
        List<String> testDeviceIds = new ArrayList<>();

        /**
         * Takes any int here; the SDK keeps only -1, 0 or 1 and logs a warning for other values,
         * as it also does for the under-age tag below.
         */
        public Builder setTagForChildDirectedTreatment(int tag) { tagForChildDirectedTreatment = tag; return this; }
        public Builder setTagForUnderAgeOfConsent(int tag) { tagForUnderAgeOfConsent = tag; return this; }
        public Builder setMaxAdContentRating(String rating) { maxAdContentRating = rating; return this; }
        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = new ArrayList<>(ids); return this; }
        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
