package app.navigation

import android.app.Activity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.createGraph
import kotlinx.coroutines.flow.Flow

/**
 * NavHost that also applies the navigation commands of navigationEvents (a navigator's channel) to navController.
 * The graph is built from builder; while builder registers no destination for startDestination (its screen is
 * not in the app yet) the host shows nothing and commands are dropped, instead of the NavHost throwing.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    navController: NavHostController,
    startDestination: String,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitTransition,
    navigationEvents: Flow<NavRoute>?,
    builder: NavGraphBuilder.() -> Unit
) {
    val activity = LocalContext.current as? Activity
    val graph = remember(startDestination, builder) {
        navController.createGraph(startDestination, null, builder)
    }
    val canStart = graph.findNode(startDestination) != null

    LaunchedEffect(navController, navigationEvents, canStart) {
        if (canStart) {
            navigationEvents?.collect { applyRoute(it, activity, navController) }
        }
    }
    if (canStart) {
        NavHost(
            navController, graph, modifier, contentAlignment,
            enterTransition, exitTransition, popEnterTransition, popExitTransition
        )
    }
}

/** Applies one command; a finishing or destroyed activity takes none, and a failing command is dropped. */
private fun applyRoute(navRoute: NavRoute, activity: Activity?, navController: NavHostController) {
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
        return
    }
    try {
        when (navRoute) {
            is BackRoute -> {
                val route = navRoute.route
                if (route != null) {
                    navController.popBackStack(route, navRoute.inclusive, false)
                } else if (navRoute.holdRoot) {
                    // Pops only when an entry below the top one is not a graph.
                    val below = navController.currentBackStack.value.reversed().drop(1)
                    if (below.any { it.destination !is NavGraph }) {
                        navController.popBackStack()
                    }
                } else {
                    navController.popBackStack()
                }
            }
            is NavRouteOptions -> navController.navigate(navRoute.route) {
                launchSingleTop = navRoute.singleTop
                if (navRoute.isGraph) {
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = navRoute.inclusive
                        saveState = navRoute.saveState
                    }
                } else if (navRoute.popUpTo != null) {
                    popUpTo(navRoute.popUpTo) {
                        inclusive = navRoute.inclusive
                        saveState = navRoute.saveState
                    }
                }
                restoreState = navRoute.restoreState
            }
        }
    } catch (unused: Throwable) {
    }
}
