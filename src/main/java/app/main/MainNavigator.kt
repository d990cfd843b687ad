/*
 * Navigates the shared navigator from BaseNavigator to a route with fixed options. It does nothing
 * when no navigator is set or when the navigator is empty.
 */
package app.main

import route.BaseNavigator
import app.navigation.NavRouteOptions

object MainNavigator : BaseNavigator() {

    fun navigateTo(route: String) {
        val _route = NavRouteOptions(route, null, true, false, true, true, true)

        navigator?.let {
            if (!it.isEmpty) {
                it.navigate(_route)
            }
        }
    }
}
