/* Stand-in for the AppLovin MAX SDK type of the same name (the ad SDK is not rebuilt): what a rewarded ad pays. */
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
