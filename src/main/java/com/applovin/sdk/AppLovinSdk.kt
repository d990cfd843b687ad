/*
 * Stand-in for the AppLovin MAX SDK classes that app/startup/AdLifecycleObserver calls by name (the ad SDK is not
 * rebuilt; stubs/AdNetworkStandIn serves the ads). It keeps the settings it is given; initialize tells the listener
 * at once, as there is nothing to start.
 */
package com.applovin.sdk

import android.content.Context
import android.net.Uri

class AppLovinSdkInitializationConfiguration(val sdkKey: String, val mediationProvider: String?) {
    class Builder(private val sdkKey: String) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String): Builder = apply { mediationProvider = provider }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

class AppLovinTermsFlowSettings {
    private var enabled = false
    private var privacyPolicy: Uri? = null
    private var termsOfService: Uri? = null

    fun setEnabled(value: Boolean) { enabled = value }
    fun setPrivacyPolicyUri(uri: Uri) { privacyPolicy = uri }
    fun setTermsOfServiceUri(uri: Uri) { termsOfService = uri }
}

class AppLovinSdkSettings {
    private var muted = false
    val termsAndPrivacyPolicyFlowSettings = AppLovinTermsFlowSettings()

    fun setMuted(value: Boolean) { muted = value }
}

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    var configuration: AppLovinSdkInitializationConfiguration? = null

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: Runnable?) {
        this.configuration = configuration
        listener?.run()
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}
