/*
 * Lifecycle observer whose target type and behavior are chosen by kind. Kind 0 clears an analysis
 * key list on destroy, and 1 restarts and stops an ActionLauncher. Kind 2 creates interstitial and
 * rewarded controllers, ties them to a Lifecycle and publishes them in DebugLoggerHub. Any other
 * kind sets up Amazon ad registration and AppLovin SDK initialization on create and tears the
 * manager down on destroy. target is cast on each call, so a target of the wrong type for its kind
 * throws ClassCastException.
 */
package app.startup

import ads.DebugLoggerHub
import ads.InterstitialAdController
import ads.LifecycleAdObserver
import ads.RewardedAdController
// The ad network stand-in stands for the AppLovin manager (ads2, the SDK layer, is not built).
import stubs.AdNetworkStandIn as AppLovinAdManager
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.init.AppInitializer
import app.navigation.ActionLauncher
import appcontext.AppContextHolder
import mediation.BannerSettings as AdsProvider
import callbacks.SdkInitListener
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.applovin.sdk.AppLovinTermsFlowSettings
import com.renleria.analysis.AnalysisGooglePlay
import android.app.Activity
import dispatch.HandlerHolder

class AdLifecycleObserver(
  val target: Any?,
  val kind: Int
) : DefaultLifecycleObserver {
  override fun onDestroy(owner: LifecycleOwner) {
    when (kind) {
      0 ->
          (target as AnalysisGooglePlay)
              .keyListActivityLifecycle.clear()
      1 -> {
          val launcher = target as ActionLauncher
          // stopped is set first, then the job is cancelled and dropped; onCreate for kind 1
          // clears stopped and calls start again.
          launcher.stopped = true
          launcher.job?.cancel(null)
          launcher.job = null
      }
      2 -> {
          // Undoes the publishing that onCreate does for kind 2.
          DebugLoggerHub.interstitial = null
          DebugLoggerHub.rewarded = null
      }
      else -> {
          val manager = target as AppLovinAdManager
          // Both ad types are destroyed before release, then loadFlags is reset so the manager
          // reads as neither loading nor showing.
          manager.destroyReward()
          manager.destroyInterstitial()
          manager.release()
          val loadFlags = manager.loadFlags
          loadFlags.loading = false
          loadFlags.showing = false
      }
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    when (kind) {
      // Kind 0 needs no setup; its only work is the clear on destroy.
      0 -> {}
      1 -> {
          val launcher = target as ActionLauncher
          launcher.stopped = false
          launcher.start()
      }
      2 -> {
          // Read only so that both holders are initialized.
          DebugLoggerHub
          AdsProvider
          val interstitial = InterstitialAdController()
          // target may be null for kind 2; the controllers are then still published but observe no
          // lifecycle.
          val lifecycle = target as Lifecycle?
          lifecycle?.addObserver(LifecycleAdObserver(interstitial, LifecycleAdObserver.KIND_INTERSTITIAL))
          DebugLoggerHub.interstitial = interstitial
          val rewarded = RewardedAdController()
          lifecycle?.addObserver(LifecycleAdObserver(rewarded, 1))
          DebugLoggerHub.rewarded = rewarded
          // Runs AppInitializer(13) on the handler one second after both controllers are
          // published.
          HandlerHolder.postDelayed(1000L, AppInitializer(13))
      }
      else -> {
          val manager = target as AppLovinAdManager
          val amazonLoader = manager.amazonLoader
          val current = AppContextHolder.currentActivity
          var activity: Activity? = null
          // Amazon registration needs a live activity. A missing, finishing or destroyed one skips
          // it, while the AppLovin setup below still runs.
          if (current != null) {
              activity = if (current.isFinishing || current.isDestroyed) null else current
          }
          if (activity != null) {
              AdRegistration.getInstance(amazonLoader.config.amazonAppId, activity)
              AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
              AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
              AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
          }
          val context = manager.context
          // Without a context, the AppLovin SDK is not initialized at all.
          if (context != null) {
              val configuration = AppLovinSdkInitializationConfiguration
                  .builder(manager.config.sdkKey, context)
                  .setMediationProvider("max")
                  .build()
              val settings: AppLovinSdkSettings = AppLovinSdk.getInstance(context).settings
              // Mute, the terms flow and the policy links are set on the SDK instance before
              // initialize is called with the built configuration.
              settings.setMuted(false)
              val termsAndPrivacyPolicyFlowSettings: AppLovinTermsFlowSettings =
                  settings.termsAndPrivacyPolicyFlowSettings
              termsAndPrivacyPolicyFlowSettings.setEnabled(true)
              termsAndPrivacyPolicyFlowSettings.setPrivacyPolicyUri(Uri.parse(manager.config.privacyPolicyUrl))
              termsAndPrivacyPolicyFlowSettings.setTermsOfServiceUri(Uri.parse(manager.config.termsOfServiceUrl))
              AppLovinSdk.getInstance(context).initialize(configuration, SdkInitListener(28))
          }
      }
    }
  }
}
