// Stand-in for AppsFlyer's AppsFlyerRequestListener.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();
    void onError(int code, String message);
}
