package callbacks

/** Told what happens to a rewarded ad: displayed, rewarded (before its close), closed. */
abstract class AdLifecycleListener {
    open fun onRewardDisplayed() {}

    open fun onRewarded() {}

    open fun onClosed() {}

    companion object {
        /** The next ad controller's request id; each controller takes one. */
        @JvmField
        var nextId = 0
    }
}
