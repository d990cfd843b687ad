package app.navigation

/** A navigation command sent through an ActionLauncher's channel; AppNavHost applies it to its controller. */
sealed class NavRoute

/**
 * Pops the back stack: up to route (itself too when inclusive); with no route, one entry, or with holdRoot only
 * when an entry that is not a graph lies below the top one.
 */
class BackRoute(
    val route: String? = null,
    val inclusive: Boolean = false,
    val holdRoot: Boolean = false
) : NavRoute()

/**
 * Navigates to route. isGraph pops back to the graph's start destination, else popUpTo (when given) is popped to;
 * saveState / restoreState keep and bring back the state of the popped tab, singleTop reuses a top entry.
 */
class NavRouteOptions(
    val route: String,
    val popUpTo: String?,
    val singleTop: Boolean,
    val inclusive: Boolean,
    val isGraph: Boolean,
    val saveState: Boolean,
    val restoreState: Boolean
) : NavRoute()
