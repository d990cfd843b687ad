package app.navigation

import kotlinx.coroutines.channels.Channel

/**
 * The channel a NavHost takes its navigation commands from. prepare() makes it once; until then it is empty and
 * navigate() drops the command, as no host listens yet.
 */
class ActionLauncher {
    @JvmField
    var target: Channel<NavRoute>? = null

    val isEmpty: Boolean
        get() = target == null

    fun prepare() {
        if (target == null) {
            target = Channel(Channel.UNLIMITED)
        }
    }

    /** Set while its host is destroyed (app/startup/AdLifecycleObserver kind 1), which also cancels [job]. */
    @JvmField
    var stopped = false

    @JvmField
    var job: kotlinx.coroutines.Job? = null

    /** Started again on its host's onCreate (AdLifecycleObserver kind 1): the channel is made if it is not yet. */
    fun start() = prepare()

    fun navigate(route: NavRoute) {
        target?.trySend(route)
    }
}
