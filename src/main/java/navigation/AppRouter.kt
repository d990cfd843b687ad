package navigation

import android.content.Intent
import android.net.Uri
import app.assets.AssetReader
import cache.CacheProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renleria.puzzle.bean.CategoryBean
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.LibraryDetail
import jigsaw.store.JigsawRepository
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
import kotlinx.coroutines.channels.Channel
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

    /** Level requests, kept until home takes them (openKnownLevel): a push may come before home shows. */
    val levels = Channel<LevelRequest>(Channel.CONFLATED)

    fun openLevel(detail: String, isAnimation: Boolean, source: JigsawSource) {
        levels.trySend(LevelRequest(detail, isAnimation, source))
    }

    /**
     * Opens the select screen for the picture of [request]'s id in the Library's lists of [categories] (each one's
     * stored copy, else its bundled asset); an id none of them holds opens nothing.
     */
    fun openKnownLevel(request: LevelRequest, categories: List<CategoryBean>) {
        for (category in categories) {
            val json = CacheProvider.storage.getString("library_cache_" + category.categoryUid, null)
                ?: AssetReader.readText("init_data/" + category.categoryUid) ?: continue
            val beans = runCatching { Gson().fromJson<List<JigsawBean>>(json, object : TypeToken<List<JigsawBean>>() {}.type) }
            val bean = beans.getOrNull()?.firstOrNull { it.uuid == request.id } ?: continue
            val attr = JigsawRepository.getAttr(bean.uuid)
            ShareRouter.openPuzzle(LibraryDetail(bean.uuid, bean, category.id, category.categoryName ?: "", attr, request.source))
            return
        }
    }

    /** Opens the Library tab (the app keeps no category selection a route could name). */
    fun openCategory(detail: String, source: JigsawSource) {
        open(HomeRoute.instance.route)
        MainNavigator.navigateTo(HomeLibraryTab.instance.route)
    }
}
