package adcore

import android.widget.FrameLayout

/**
 * An ad network behind the app's ad controllers. Each load and show carries the caller's request
 * id; the callbacks report it back so that controllers can tell their own ads apart.
 */
abstract class AdsProvider {
    abstract fun loadInterstitial(requestId: Int)

    abstract fun isInterstitialReady(): Boolean

    /** Shows a ready interstitial; false (and a new load) when none is ready. */
    abstract fun showInterstitial(requestId: Int): Boolean

    abstract fun addInterstitialListener(listener: InterstitialCallback)

    abstract fun removeInterstitialListener(listener: InterstitialCallback)

    abstract fun loadRewardAd(requestId: Int)

    abstract fun isRewardReady(): Boolean

    /** Shows a ready rewarded ad; false (and a new load) when none is ready. */
    abstract fun showRewardAd(requestId: Int): Boolean

    abstract fun addRewardAdListener(listener: RewardedAdCallback)

    abstract fun removeRewardAdListener(listener: RewardedAdCallback)

    /** Shows the banner at the bottom of [bannerContainer], for [listener]. */
    abstract fun showBanner(bannerContainer: FrameLayout, listener: BannerCallback)

    /** Detaches the banner. */
    abstract fun hideBanner()
}
