package mediation

import adcore.AdsProvider
import stubs.AdNetworkStandIn

/** Holds the ad network that the ad controllers load and show through. */
object BannerSettings {
    @JvmStatic
    var provider: AdsProvider? = AdNetworkStandIn

    @JvmStatic
    fun provider(): AdsProvider? = provider
}
