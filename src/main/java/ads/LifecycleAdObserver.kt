package ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import mediation.BannerSettings

/**
 * Ties an [InterstitialAdController] ([kind] == [KIND_INTERSTITIAL]) or a
 * [RewardedAdController] (any other [kind]) to the host's lifecycle. It registers
 * and removes the SDK listener, and it holds back or reschedules load retries.
 */
class LifecycleAdObserver(
    val target: Any,
    val kind: Int,
) : DefaultLifecycleObserver {
    /**
     * Clears destroyed before registering the listener, so loads and retries work again. A null or
     * throwing provider leaves the controller unregistered and raises no error.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            KIND_INTERSTITIAL -> {
                val controller = target as InterstitialAdController
                controller.destroyed = false
                try {
                    BannerSettings.provider()?.addInterstitialListener(controller)
                } catch (e: Throwable) {
                    // provider failures are ignored
                }
            }
            else -> {
                val controller = target as RewardedAdController
                controller.destroyed = false
                try {
                    BannerSettings.provider()?.addRewardAdListener(controller)
                } catch (e: Throwable) {
                    // provider failures are ignored
                }
            }
        }
    }

    /**
     * Drops any queued retry but keeps retryPending, so onResume can re-post it later. While paused is
     * true, scheduleLoad without force only marks the retry as pending.
     */
    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            KIND_INTERSTITIAL -> {
                val controller = target as InterstitialAdController
                controller.paused = true
                controller.cancelRetry(false)
            }
            else -> {
                val controller = target as RewardedAdController
                controller.paused = true
                controller.cancelRetry(false)
            }
        }
    }

    /**
     * Re-posts a retry that was left pending while paused was true.
     */
    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            KIND_INTERSTITIAL -> {
                val controller = target as InterstitialAdController
                controller.paused = false
                if (controller.retryPending) controller.scheduleLoad(false)
            }
            else -> {
                val controller = target as RewardedAdController
                controller.paused = false
                if (controller.retryPending) controller.scheduleLoad(false)
            }
        }
    }

    /**
     * Sets destroyed before removing the listener, so a late scheduleLoad or load returns early.
     * cancelRetry(true) also clears the pending flag, so onResume will not re-post it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            KIND_INTERSTITIAL -> {
                val controller = target as InterstitialAdController
                controller.destroyed = true
                controller.cancelRetry(true)
                try {
                    BannerSettings.provider()?.removeInterstitialListener(controller)
                } catch (e: Throwable) {
                    // provider failures are ignored
                }
            }
            else -> {
                val controller = target as RewardedAdController
                controller.destroyed = true
                controller.cancelRetry(true)
                try {
                    BannerSettings.provider()?.removeRewardAdListener(controller)
                } catch (e: Throwable) {
                    // provider failures are ignored
                }
            }
        }
    }

    /**
     * Only this value selects the interstitial branch. Any other kind casts target to
     * RewardedAdController, which throws ClassCastException if target is another type.
     */
    companion object {
        const val KIND_INTERSTITIAL = 0
    }
}
