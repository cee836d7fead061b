// Stand-in for AppsFlyer's MediationNetwork.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB,
    APPLOVIN_MAX
}
