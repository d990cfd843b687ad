/* Stand-in for the AppLovin MAX SDK type of the same name (the ad SDK is not rebuilt): why a load or show failed. */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
