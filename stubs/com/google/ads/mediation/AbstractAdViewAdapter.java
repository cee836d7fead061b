// Stand-in for Google Mobile Ads' mediation adapter base class (AdMob as a mediated network); no ad is served.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
