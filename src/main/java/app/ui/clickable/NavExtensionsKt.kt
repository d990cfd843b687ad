/*
 * Registers navigation destinations with shared transitions. composableRoute casts ScreenCallbacks
 * objects built with 19 to 22 into the receiver lambdas that navigation-compose expects. Only the
 * function shape is checked at cast time, so a wrong return type surfaces only when navigation
 * uses the result as a transition. composableRouteDelayed builds its transitions from ScopedLambda
 * with durationMillis and 4 to 6. Callers can replace only the pop-exit transition, which defaults
 * to the 7 variant.
 */
package app.ui.clickable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.jigsaw.ui.ScreenCallbacks
import app.lazy.ScopedLambda

/** A ScreenCallbacks transition kind as the transition lambda navigation takes (ScreenCallbacks is (Any?) -> Any?). */
@Suppress("UNCHECKED_CAST")
private fun <T> transition(callback: (Any?) -> Any?): AnimatedContentTransitionScope<NavBackStackEntry>.() -> T =
    callback as AnimatedContentTransitionScope<NavBackStackEntry>.() -> T

// Adds a destination using the shared screen transitions
fun NavGraphBuilder.composableRoute(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // No deep links are registered, so these destinations are reached only through navigation by
    // route.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = emptyList(),
        enterTransition = transition(ScreenCallbacks(19)),
        exitTransition = transition(ScreenCallbacks(20)),
        popEnterTransition = transition(ScreenCallbacks(21)),
        popExitTransition = transition(ScreenCallbacks(22)),
        content = content,
    )
}

// Adds a destination whose transitions last durationMillis
fun NavGraphBuilder.composableRouteDelayed(
    route: String,
    durationMillis: Int = 500,
    exitListener: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? =
        ScopedLambda(durationMillis, 7),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // Arguments are fixed to empty, so routes registered here declare none. durationMillis is
    // passed to each default ScopedLambda, for example 500 to all four when left unset.
    composable(
        route = route,
        arguments = emptyList(),
        deepLinks = emptyList(),
        enterTransition = ScopedLambda(durationMillis, 4),
        exitTransition = ScopedLambda(durationMillis, 5),
        popEnterTransition = ScopedLambda(durationMillis, 6),
        popExitTransition = exitListener,
        content = content,
    )
}
