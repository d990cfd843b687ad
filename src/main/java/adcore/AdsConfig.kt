package adcore

/** The ad network's keys: the SDK key, the Amazon app id and the terms-flow links shown by the SDK. */
data class AdsConfig(
    val sdkKey: String = "",
    val amazonAppId: String = "",
    val privacyPolicyUrl: String = "",
    val termsOfServiceUrl: String = "",
)
