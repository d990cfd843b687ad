package app.launch

import android.net.Uri
import app.navigation.ActionLauncher
import app.navigation.BackRoute
import app.navigation.NavRouteOptions
import com.renleria.puzzle.data.model.JigsawDetail
import detail.mapper.BeanHolder
import session.PlaySession

/** The top-level navigator: the app's NavHost (NavHostContent) takes its navigation commands from launcher. */
object ShareRouter {
    @JvmField
    val launcher: ActionLauncher = ActionLauncher()

    /** Opens the select screen (piece count) for detail, the picture the player picked. */
    fun openPuzzle(detail: JigsawDetail) {
        PlaySession.setDetail(detail)
        launcher.navigate(NavRouteOptions(SelectRoute.instance.route, null, true, false, false, false, false))
    }

    /** The collection that the collectionDetail route shows (ScreenLambda Loading); set by setPendingData. */
    @Volatile
    var pending: BeanHolder? = null

    /** Hands a collection to the collectionDetail route and opens it. */
    fun setPendingData(data: BeanHolder) {
        pending = data
        launcher.navigate(NavRouteOptions(CollectionDetailRoute.instance.route, null, true, false, false, false, false))
    }

    /** Opens url in the browser route, the page titled title. */
    fun shareText(title: String, url: String) {
        val route = BrowserRoute.instance.route + "?title=" + Uri.encode(title) + "&url=" + Uri.encode(url)
        launcher.navigate(NavRouteOptions(route, null, true, false, false, false, false))
    }

    /** The play screen's onPlay (StoragePathProvider 16, 17, 19): the finished picture's complete screen. */
    fun getDetail() {
        launcher.navigate(NavRouteOptions(CompleteRoute.instance.route, null, true, false, false, false, false))
    }

    /** The play screen's onExit (StoragePathProvider 18): back to the screen before. */
    fun getAlternate() {
        launcher.navigate(BackRoute(null, false, false))
    }

    /** StoragePathProvider's other kinds: nothing to navigate. */
    fun getDefault() {
    }
}
