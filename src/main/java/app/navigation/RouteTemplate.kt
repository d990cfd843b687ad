package app.navigation

import androidx.navigation.NamedNavArgument

/**
 * A destination of a NavHost: its route (the key the graph registers it under) and its arguments.
 * The route singletons (HomeRoute, HomeLibraryTab, ...) extend it.
 */
abstract class RouteTemplate(
    @JvmField val id: Int,
    @JvmField val route: String,
    @JvmField val arguments: List<NamedNavArgument>
)
