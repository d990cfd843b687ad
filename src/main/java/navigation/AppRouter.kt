package navigation

import android.content.Intent
import android.net.Uri
import app.launch.HomeRoute
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.launch.StoreRoute
import app.main.HomeLibraryTab
import app.main.MainNavigator
import app.navigation.NavRouteOptions
import appcontext.AppContextHolder
import destination.Destination
import destination.SettingDestination
import destination.ShopDestination
import destination.SubscribeDestination
import destination.TabDestination
import home.Tab
import kotlinx.coroutines.flow.MutableSharedFlow
import source.JigsawSource

/** Where push actions lead: scenes (top-level routes), home tabs, web pages, categories and levels. */
object AppRouter {
    /** A request to open a level (a picture) by its id. */
    class LevelRequest(val id: String, val isAnimation: Boolean, val source: JigsawSource)

    class EventChannel<T>(private val handle: (T) -> Unit) {
        fun post(value: T) = handle(value)
    }

    private fun open(route: String) =
        ShareRouter.launcher.navigate(NavRouteOptions(route, null, true, false, false, false, false))

    val scenes = EventChannel<Destination> {
        when (it) {
            ShopDestination, SubscribeDestination -> open(StoreRoute.instance.route)
            TabDestination -> open(HomeRoute.instance.route)
            SettingDestination -> open(SettingRoute.instance.route)
        }
    }

    val tabs = EventChannel<Tab> { MainNavigator.navigateTo(it.route) }

    val web = EventChannel<String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            AppContextHolder.appContext.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Level requests. No screen takes them yet: no server call or store in the app gives one picture by its id.
     */
    val levels = MutableSharedFlow<LevelRequest>(extraBufferCapacity = 1)

    fun openLevel(detail: String, isAnimation: Boolean, source: JigsawSource) {
        levels.tryEmit(LevelRequest(detail, isAnimation, source))
    }

    /** Opens the Library tab (the app keeps no category selection a route could name). */
    fun openCategory(detail: String, source: JigsawSource) {
        open(HomeRoute.instance.route)
        MainNavigator.navigateTo(HomeLibraryTab.instance.route)
    }
}
