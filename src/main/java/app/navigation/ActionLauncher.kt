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

    fun navigate(route: NavRoute) {
        target?.trySend(route)
    }
}
