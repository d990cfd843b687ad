/*
 * Stand-in for the AppLovin MAX SDK type of the same name (the ad SDK is not rebuilt): the few facts about a shown ad
 * that the app's MAX listeners (ads2) read. stubs.AdNetworkStandIn makes them.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    /** What the ad earned, in dollars. */
    double getRevenue();

    /** The ad's format: "INTER", "REWARDED" or "BANNER". */
    String getFormat();

    /** An id of this impression. */
    String getCreativeId();
}
