/*
 * Stand-in for the Amazon Publisher Services SDK classes that app/startup/AdLifecycleObserver calls by name (the ad
 * SDK is not rebuilt; stubs/AdNetworkStandIn serves the ads). Registration is kept, nothing is sent anywhere.
 */
package com.amazon.device.ads

import android.content.Context

enum class DTBAdNetwork { MAX }

class DTBAdNetworkInfo(val network: DTBAdNetwork)

enum class MRAIDPolicy { CUSTOM }

object AdRegistration {
    private var appId: String? = null
    private var networkInfo: DTBAdNetworkInfo? = null
    private var mraidVersions: Array<String> = emptyArray()
    private var mraidPolicy: MRAIDPolicy? = null

    @JvmStatic
    fun getInstance(appId: String, context: Context): AdRegistration {
        this.appId = appId
        return this
    }

    @JvmStatic
    fun setAdNetworkInfo(info: DTBAdNetworkInfo) {
        networkInfo = info
    }

    @JvmStatic
    fun setMRAIDSupportedVersions(versions: Array<String>) {
        mraidVersions = versions
    }

    @JvmStatic
    fun setMRAIDPolicy(policy: MRAIDPolicy) {
        mraidPolicy = policy
    }
}
