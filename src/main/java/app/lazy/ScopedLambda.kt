package app.lazy

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * The timed transitions of a destination added by composableRouteDelayed, chosen by kind: 4 enter, 5 exit,
 * 6 pop-enter, 7 pop-exit. Each fades over durationMillis, so a short duration (10 for the home tabs) all but
 * swaps the screens.
 */
class ScopedLambda<T>(private val durationMillis: Int, private val kind: Int) :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): T = when (kind) {
        4, 6 -> fadeIn(tween(durationMillis))
        else -> fadeOut(tween(durationMillis))
    } as T
}
