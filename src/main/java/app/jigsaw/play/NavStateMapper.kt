/*
 * Gathers many small one-argument functions into one class, chosen by kind. Kinds 0-4 return a
 * copy of PlayUiState with one field changed, kinds 24 and up return a LoadStateModel with a new
 * LoadStatus, and kind 22 registers every route on a NavGraphBuilder. Other kinds negate or pass
 * back an Int, pick a dispatcher out of a context element, set up a nullable string argument, give
 * no-op or sliding transitions, or record an anchor position. Each kind casts its argument to the
 * type it expects, so a wrong argument throws ClassCastException.
 */
package app.jigsaw.play

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.Composable
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import app.launch.BrowserRoute
import app.launch.CollectionDetailRoute
import app.launch.CompleteRoute
import app.launch.DebugRoute
import app.launch.HomeRoute
import app.launch.PlayRoute
import app.launch.ScreenLambdas
import app.launch.SelectRoute
import app.launch.SettingRoute
import app.launch.ShareRouter
import app.launch.StoreRoute
import app.puzzle.event.LoadStatus as PlayStatus
import app.puzzle.event.PlayUiState
import app.puzzle.stats.PuzzleStats
import app.ui.clickable.composableRoute
import app.ui.clickable.composableRouteDelayed
import com.renleria.puzzle.data.model.ProgressDetail
import hint.UserStats
import effect.AnchorMode
import effect.EffectRegistry
import app.launch.model.LoadStateModel
import app.load.LoadStatus
import session.PlaySession
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/** A route body, as ScreenLambdas holds it. */
private typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
/** A ScreenLambdas body as a route's content: a plain JVM cast, as Kotlin's arity check of a function-type cast
 *  refuses a ComposableLambdaImpl. */
private fun routeContent(lambda: Any): RouteContent = unchecked(lambda)

/**
 * The cast is unchecked at runtime because of type erasure, so a body of the wrong shape fails
 * only when the route invokes it.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
/**
 * A receiver lambda type is a one-argument function at runtime, so the one-argument
 * NavStateMapper(23) can be cast to it in kind 22.
 */
private typealias ExitListener = AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?

class NavStateMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        // Only kinds 18 and 19 use this, though it is read on every call.
        val navType = NavType.StringType
        // Kinds 0-4 reduce the play screen's state (PlayUiState); kind 7 (the progress grid's long press) opens the
        // select screen.
        when (kind) {
            0 -> {
                val state = o1 as PlayUiState
                // This refreshes the hint count from UserStats; kind 3 does the same.
                return state.copy(tipsCount = UserStats.getHintCount())
            }
            1 -> {
                val state = o1 as PlayUiState
                return state.copy(enableBorder = false)
            }
            2 -> {
                val state = o1 as PlayUiState
                return state.copy(state = PlayStatus.Error)
            }
            3 -> {
                val state = o1 as PlayUiState
                return state.copy(tipsCount = UserStats.getHintCount())
            }
            4 -> {
                val state = o1 as PlayUiState
                return state.copy(state = PlayStatus.Error)
            }
            // Kinds 5, 6, 13, 14, 16 and 17 all negate their input, so 40 gives -40.
            5 -> return -(o1 as Int)
            6 -> return -(o1 as Int)
            7 -> {
                val detail = o1 as ProgressDetail
                PuzzleStats.recordPicClick(detail)
                PlaySession.setDetail(detail)
                ShareRouter.openPuzzle(detail)
                return Unit
            }
            8 -> {
                val coordinates = o1 as LayoutCoordinates
                // Mapping Offset.Zero to the window gives the node's top-left corner in window
                // coordinates, which is stored with its size under AnchorMode.CollectionUnlock.
                EffectRegistry.updatePosition(
                    AnchorMode.CollectionUnlock, coordinates.localToWindow(Offset.Zero), coordinates.size
                )
                return Unit
            }
            9 -> {
                val element = o1 as CoroutineContext.Element
                // This returns null when the element is not a CoroutineDispatcher; kind 10 does
                // the same for ExecutorCoroutineDispatcher.
                return element as? CoroutineDispatcher
            }
            10 -> {
                val element = o1 as CoroutineContext.Element
                return element as? ExecutorCoroutineDispatcher
            }
            11 -> return o1
            12 -> {
                // Only the cast has an effect: a non-Float argument throws, and any Float returns
                // Unit.
                o1 as Float
                return Unit
            }
            13 -> return -(o1 as Int)
            14 -> return -(o1 as Int)
            15 -> {
                val integer = o1 as Int
                return integer
            }
            16 -> return -(o1 as Int)
            17 -> return -(o1 as Int)
            18 -> {
                val builder = o1 as NavArgumentBuilder
                // The argument is typed as a string that accepts a null value; kind 19 does the
                // same.
                builder.type = navType; builder.nullable = true
                return Unit
            }
            19 -> {
                val builder = o1 as NavArgumentBuilder
                builder.type = navType; builder.nullable = true
                return Unit
            }
            20 -> {
                o1 as AnimatedContentTransitionScope<*>
                return EnterTransition.None
            }
            21 -> {
                o1 as AnimatedContentTransitionScope<*>
                return ExitTransition.None
            }
            22 -> {
                val builder = o1 as NavGraphBuilder
                // HomeRoute and CompleteRoute use the delayed variant, and only CompleteRoute gets
                // a custom exit transition, from kind 23. BrowserRoute registers by its text with
                // its own arguments rather than by a route string.
                builder.composableRouteDelayed(
                    HomeRoute.instance.route, content = routeContent(ScreenLambdas.TopBarContent)
                )
                builder.composableRoute(
                    SelectRoute.instance.route, content = routeContent(ScreenLambdas.BodyContent)
                )
                builder.composableRoute(
                    PlayRoute.instance.route, content = routeContent(ScreenLambdas.HeaderContent)
                )
                builder.composableRouteDelayed(
                    CompleteRoute.instance.route, exitListener = NavStateMapper(23) as ExitListener, content = routeContent(ScreenLambdas.EmptyContent)
                )
                builder.composableRoute(
                    CollectionDetailRoute.instance.route, content = routeContent(ScreenLambdas.LoadingContent)
                )
                builder.composableRoute(
                    SettingRoute.instance.route, content = routeContent(ScreenLambdas.ErrorContent)
                )
                builder.composableRoute(
                    StoreRoute.instance.route, content = routeContent(ScreenLambdas.ListContent)
                )
                val browser = BrowserRoute.instance
                builder.composableRoute(
                    browser.text, browser.arguments, routeContent(ScreenLambdas.ItemContent)
                )
                builder.composableRoute(
                    DebugRoute.instance.route, content = routeContent(ScreenLambdas.OverlayContent)
                )
                return Unit
            }
            23 -> {
                o1 as AnimatedContentTransitionScope<*>
                // The target offset lambda returns the full width, so the screen slides out to the
                // right by its whole width over 500 ms.
                return slideOutHorizontally(tween(500)) { it }
            }
            24 -> {
                val model = o1 as LoadStateModel
                // Kinds 24 to 28 each map the model to a status, as does the else branch, which
                // takes every other kind including negatives. All of them except 24 and 25 set
                // Error.
                return LoadStateModel.withStatus(model, LoadStatus.Start)
            }
            25 -> {
                val model = o1 as LoadStateModel
                return LoadStateModel.withStatus(model, LoadStatus.Wait)
            }
            26 -> {
                val model = o1 as LoadStateModel
                return LoadStateModel.withStatus(model, LoadStatus.Error)
            }
            27 -> {
                val model = o1 as LoadStateModel
                return LoadStateModel.withStatus(model, LoadStatus.Error)
            }
            28 -> {
                val model = o1 as LoadStateModel
                return LoadStateModel.withStatus(model, LoadStatus.Error)
            }
            else -> {
                val model = o1 as LoadStateModel
                return LoadStateModel.withStatus(model, LoadStatus.Error)
            }
        }
    }
}
