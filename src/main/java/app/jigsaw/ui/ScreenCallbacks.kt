package app.jigsaw.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.renleria.puzzle.data.model.DailyDetail
import app.daily.onDailyClick
import app.main.HomeCollectionsTab
import app.main.HomeComposables
import app.main.HomeDailyTab
import app.main.HomeLibraryTab
import app.main.HomeMyTab
import app.ui.clickable.composableRouteDelayed
import app.settings.SettingUiState
import appinfo.AppInfo
import settings.SettingsSwitches
import display.WindowUtils
// Kinds whose types are in no file of the build yet (their lines below are kept as comments):
// import androidx.compose.runtime.DisposableEffectScope
// import com.renleria.puzzle.data.model.LibraryDetail
// import content.ContentUiState
// import app.puzzle.event.LoadStatus
// import contract.CountUiState
// import counter.Counter
// import current.CurrentLibrary
// import effect.DisposeResult
// import entry.Entry
// import entry.EntryState
// import game.GameData
// import history.LibraryHistory
// import mapping.Mappers
// import model.Item
// import options.AppOptions
// import router.Router
// import state.IntPair
// import store.DetailStore
// import tracking.Tracker

/** A tab body from HomeComposables as a destination's content: a plain JVM cast (see NavStateMapper). */
@Suppress("UNCHECKED_CAST", "unused")
private fun <T> tabContent(lambda: Any): T = lambda as T

/**
 * One callback class serves many lambdas, and selector picks the branch. Each branch casts its
 * argument, so a wrong type throws ClassCastException.
 */
class ScreenCallbacks(val selector: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // The kinds kept as comments need types that no file of the build has yet: 
        // 0, 5-9, 13, 15, 16, 23, 24, 26, 27 and else have no caller in the tree.
        when (this.selector) {
            // 0 -> {
                // (it as DisposableEffectScope)
                // return EffectDisposer(0)
            // }
            1 -> {
                (it as NamedNavArgument)
                // Builds a route placeholder; an argument named id gives "{id}".
                return "{" + it.name + "}"
            }
            2 -> {
                val argument = it as NamedNavArgument
                val name = argument.name
                // Builds a query pair; an argument named id gives "id={id}".
                return "$name={$name}"
            }
            3 -> {
                // A grid item spans 3 columns on large screens and 2 otherwise.
                val span = if (WindowUtils.isTablet) 3 else 2

                (it as LazyGridItemSpanScope)
                return GridItemSpan(span)
            }
            4 -> {
                return it as Float
            }
            // 5 -> {
                // it as List<*>
                // // The list needs at least two numeric entries, or get throws. Fractional values
                // // are truncated by toInt.
                // return IntPair(
                    // (it.get(0) as Number).toInt(),
                    // (it.get(1) as Number).toInt()
                // )
            // }
            // 6, 7 -> {
                // it as CountUiState
                // // The incoming state is discarded and rebuilt from the counter's current value.
                // return CountUiState(Counter.current())
            // }
            // 8 -> {
                // (it as DisposableEffectScope)
                // return DisposeResult()
            // }
            // 9 -> {
                // return EntryState(it as Entry)
            // }
            10 -> {
                (it as AnimatedContentTransitionScope<*>)
                return EnterTransition.None
            }
            11 -> {
                (it as AnimatedContentTransitionScope<*>)
                return ExitTransition.None
            }
            12 -> {
                (it as NavGraphBuilder)
                // The four tabs are registered in this fixed order, all with the same 10 argument.
                it.composableRouteDelayed(HomeLibraryTab.instance.route, 10, content = tabContent(HomeComposables.libraryContent))
                it.composableRouteDelayed(HomeDailyTab.instance.route, 10, content = tabContent(HomeComposables.dailyContent))
                it.composableRouteDelayed(HomeCollectionsTab.instance.route, 10, content = tabContent(HomeComposables.collectionsContent))
                it.composableRouteDelayed(HomeMyTab.instance.route, 10, content = tabContent(HomeComposables.myContent))
                return Unit
            }
            // 13, 27 -> {
                // it as GameData
                // // The current library is updated before navigating to the game.
                // CurrentLibrary.set(Mappers.toLibraryDetail(it))
                // Router.openGame(it)
                // return Unit
            // }
            14 -> {
                it as SettingUiState
                // A switch counts as on only when it returns exactly true; null counts as off.
                val firstOn = SettingsSwitches.firstSwitch() == true
                val secondOn = SettingsSwitches.secondSwitch() == true
                AppInfo.get()

                return SettingUiState(
                    appVersion = "1.0.7",
                    soundSwitch = firstOn,
                    vibrationSwitch = secondOn
                )
            }
            // 15 -> {
                // val enabled = it as Boolean
                // // Enabling primary forces secondary off. Disabling primary leaves secondary
                // // unchanged.
                // if (enabled) {
                    // AppOptions.secondaryEnabled.value = false
                // }
                // AppOptions.primaryEnabled.value = enabled
                // return Unit
            // }
            // 16 -> {
                // val enabled = it as Boolean
                // // The flag is stored before the SDK call, so it keeps its value even when sdk() is
                // // null or the call throws.
                // AppOptions.logEnabled.value = enabled
                // try {
                    // Tracker.sdk()?.enableLog(2, enabled)
                // } catch (e: Throwable) {
                    // // errors from the tracking SDK are ignored
                // }
                // return Unit
            // }
            17, 18 -> {
                // DailyLauncher.open is app.daily.onDailyClick (DailyScreen.kt).
                onDailyClick(it as DailyDetail)
                return Unit
            }
            19 -> {
                (it as AnimatedContentTransitionScope<*>)
                return slideInHorizontally(tween(500)) { it }
            }
            20 -> {
                it as AnimatedContentTransitionScope<*>

                // Uses the same 0.99f value and 500 ms tween as selector 21.
                return fadeOut(
                    tween(500), 0.99f
                )
            }
            21 -> {
                it as AnimatedContentTransitionScope<*>

                return fadeIn(
                    tween(500), 0.99f
                )
            }
            22 -> {
                (it as AnimatedContentTransitionScope<*>)
                return slideOutHorizontally(tween(500)) { it }
            }
            // 23 -> {
                // val detail = it as LibraryDetail
                // // Order: navigate, record history, mark current, then persist.
                // Router.openLibrary(detail)
                // LibraryHistory.add(detail)
                // CurrentLibrary.set(detail)
                // DetailStore.saveLibrary(detail)
               // return Unit
            // }
            // 24 -> {
                // (it as DisposableEffectScope)
                // return EffectDisposer(1)
            // }
            25 -> {
                it as Placeable.PlacementScope
                return Unit
            }
            // 26 -> {
                // return it as Item
            // }
            else -> {
                // Any selector not listed above, negatives included, expects a ContentUiState and
                // resets its status to Loading.
                // return (it as ContentUiState).copy(LoadStatus.Loading)
                throw IllegalArgumentException("ScreenCallbacks($selector): its screen is not in the build")
            }
        }
    }
}
