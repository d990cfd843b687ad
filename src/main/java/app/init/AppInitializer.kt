package app.init

/**
 * An R8-merged task: app/startup/AdLifecycleObserver kind 2 posts AppInitializer(13) one second after it has made the
 * ad controllers. The first commit says nothing more of kind 13; the ads it could start are loaded by
 * app/launch/StartupLoadingJob (interstitial at ~1 s, rewarded at ~3 s), so it does no work of its own.
 */
class AppInitializer(val kind: Int) : Runnable {
    override fun run() {}
}
