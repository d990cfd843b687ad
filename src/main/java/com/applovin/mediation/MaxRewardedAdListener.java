/* Stand-in for the AppLovin MAX SDK listener of the same name (the ad SDK is not rebuilt); ads2 implements it. */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
