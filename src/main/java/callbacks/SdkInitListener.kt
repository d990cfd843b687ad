package callbacks

/**
 * The ad SDK's start callback that app/startup/AdLifecycleObserver kind 3 passes to AppLovinSdk.initialize. The first
 * commit names it only there (an R8-merged callback, [kind] 28); what it did once the SDK had started is not in the
 * tree, and the stand-in SDK has nothing to report, so it does no work.
 */
class SdkInitListener(val kind: Int) : Runnable {
    override fun run() {}
}
