package app.navigation

import androidx.navigation.NamedNavArgument
import app.jigsaw.ui.ScreenCallbacks

/**
 * A destination of a NavHost: its route (the key the graph registers it under) and its arguments.
 * The route singletons (HomeRoute, HomeLibraryTab, ...) extend it.
 */
abstract class RouteTemplate(
    @JvmField val id: Int,
    @JvmField val route: String,
    @JvmField val arguments: List<NamedNavArgument>
) {
    /** The route as the graph registers it: with its arguments as query placeholders, e.g. "browser?title={title}&url={url}". */
    val text: String
        get() = if (arguments.isEmpty()) route else route + arguments.joinToString("&", "?") { ScreenCallbacks(2).invoke(it) as String }
}
