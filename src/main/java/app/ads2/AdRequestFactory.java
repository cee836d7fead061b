/*
 * Turns a mediation ad configuration into an AdMob AdRequest, first pushing its audience flags
 * into the SDK's process-wide request configuration, and also offers a shared instance created
 * lazily under a lock.
 */
package app.ads2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;

public final class AdRequestFactory {
    public static AdRequestFactory instance;

    public static final Object lock = new Object();

    public static AdRequest createAdRequest(MediationAdConfiguration adConfiguration) {
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        requestConfiguration.setTagForChildDirectedTreatment(adConfiguration.taggedForChildDirectedTreatment());
        requestConfiguration.setTagForUnderAgeOfConsent(adConfiguration.taggedForUnderAgeTreatment());
        String adContentRating = adConfiguration.getMaxAdContentRating();
        requestConfiguration.setMaxAdContentRating(adContentRating);
        // This sets global state, so the child-directed, under-age and content-rating tags apply
        // to every later request, not only to the one built here.
        MobileAds.setRequestConfiguration(requestConfiguration.build());
        AdRequest.Builder b = new AdRequest.Builder();
        // The mediation extras are attached keyed by AdMobAdapter, so they travel with this
        // request.
        b.addNetworkExtrasBundle(AdMobAdapter.class, adConfiguration.getMediationExtras());
        return b.build();
    }

    public static AdRequestFactory getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AdRequestFactory();
            }
        }
        return instance;
    }
}
