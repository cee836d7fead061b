// Stand-in for AppLovin MAX's MaxAd (com.applovin:applovin-sdk: its needed Google dependencies are not served by
// Maven Central). No ad is ever loaded, so nothing implements it.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
    String getNetworkName();
    String getPlacement();
    double getRevenue();
    MaxAdFormat getFormat();
    String getNetworkPlacement();
}
