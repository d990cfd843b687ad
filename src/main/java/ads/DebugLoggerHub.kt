package ads

/** The app's ad controllers while the host activity lives; null before and after. */
object DebugLoggerHub {
    @JvmField
    var interstitial: InterstitialAdController? = null

    @JvmField
    var rewarded: RewardedAdController? = null
}
