// Stand-in for AppsFlyer's attribution SDK entry point (Maven Central serves af-android-sdk only up to 6.13.0,
// which lacks the ad-revenue API the code calls). There is no attribution service here: start() reports an
// error to its listener and events are dropped.
package com.appsflyer;

import android.content.Context;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (listener != null) listener.onError(-1, "no attribution service");
    }

    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {}
}
