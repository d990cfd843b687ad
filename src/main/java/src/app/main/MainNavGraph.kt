package app.main

import androidx.navigation.NavGraphBuilder

/**
 * The home tabs' graph (ScreenCallbacks kind 12): the four tabs in this fixed order, each with its body from
 * HomeComposables. A tab joins once its screen is in the build; none is yet (library, daily, collections, my):
 *   composableRouteDelayed(HomeLibraryTab.instance.route, 10, content = HomeComposables.collectionsContent)
 *   composableRouteDelayed(HomeDailyTab.instance.route, 10, content = HomeComposables.dailyContent)
 *   composableRouteDelayed(HomeCollectionsTab.instance.route, 10, content = HomeComposables.libraryContent)
 *   composableRouteDelayed(HomeMyTab.instance.route, 10, content = HomeComposables.myContent)
 * Until the start tab is registered, AppNavHost hosts nothing.
 */
fun NavGraphBuilder.mainNavGraph() {
}
