package app.jigsaw.ui

import ads.InterstitialAdController
import ads.RewardedAdController
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import app.lazy.WheelInfo as ItemInfo
import app.grid.loadmore.GridItemContent
import app.grid.loadmore.GridLoadMoreController
import app.grid.rowcol.RowColChanged
// The else kind (a finished copy of a home list state) needs app.home.state.ListState / LoadStatus, in no file:
// import app.home.state.ListState
// import app.home.state.LoadStatus
import effect.EffectViewModel
import effect.AnchorMode
import piece.RowCol
import coins.coinNumbers
import app.jigsaw.play.PuzzleGameViewModel
import app.navigation.NavRoute
import app.navigation.NavRouteOptions
// Kinds 2 (nav options), 4 (board resize), 5 (show a reward ad) and 6 (triple reward through an ad) need classes
// in no file: PopUpToLambda, BoardState.size / ResizeAction, showAd, PuzzleViewModelRef / PuzzleReadyAction.
// import app.navigation.PopUpToLambda
// import app.puzzle.action.PuzzleReadyAction
// import app.puzzle.board.PuzzleViewModelRef
// import app.puzzle.board.showAd
import app.puzzle.event.UpdateThemeAction
import model.PuzzleActionState
import puzzle.ui.PointerDispatcher
// import app.puzzle.ui.BoardState
// import app.puzzle.ui.ResizeAction
import app.theme.ThemeConfig
import res.StringRes
import ui.ToastHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Single-argument callback whose behaviour is picked by [kind]. */
class ActionHandler(
    val kind: Int,
    val target: Any?,
    val owner: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each kind casts arg, target and owner to fixed types, so building a handler with the wrong
     * types for its kind throws ClassCastException only when it is invoked. Kind 14 and the
     * fallback return a value; every other kind returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        val target = this.target
        val owner = this.owner
        when (kind) {
            0 -> {
                val rowCol = arg as RowCol
                val state = target as MutableState<Any?>
                // The local state takes the new layout before the view model is told, so both hold
                // the same RowCol.
                state.value = rowCol
                (owner as PuzzleViewModel).handleIntent(RowColChanged(rowCol))
                return Unit
            }
            1 -> {
                // An out-of-range index gives null, as does an item with no rowCol; in either case
                // the callback is not invoked.
                val item = (target as List<Any?>).getOrNull(arg as Int)
                val info = item as ItemInfo?
                val pair = info?.rowCol
                if (pair != null) {
                    val func = owner as Function1<Any?, Any?>
                    func.invoke(pair)
                    return Unit
                }
                return Unit
            }
            // 2 -> {
            //     val block = arg as NavOptionsBuilder
            //     val route = target as NavRoute
            //     val options = route as NavRouteOptions
            //     block.launchSingleTop = options.singleTop
            //     // Graph routes pop back to the graph's start destination. Other routes pop only
            //     // when a route to pop to is given. restoreState is applied in both cases.
            //     if (options.isGraph) {
            //         val navController = owner as NavController
            //         val graph = navController.graph
            //         val startDestination = NavGraph.findStartDestination(graph)
            //         val resId = startDestination.id
            //         block.popUpTo(resId, PopUpToLambda(route, 0))
            //     } else {
            //         val popRoute = options.route
            //         if (popRoute != null) {
            //             block.popUpTo(popRoute, PopUpToLambda(route, 1))
            //         }
            //     }
            //     block.restoreState = options.restoreState
            //     return Unit
            // }
            3 -> {
                val flow = target as Function1<Any?, Any?>
                val arg1 = arg as LazyGridScope
                // The caller's items are added first, so the load-more item is always appended
                // last.
                flow.invoke(arg1)
                val items = owner as GridLoadMoreController
                val content = GridItemContent(items)
                arg1.item(
                    span = { GridItemSpan(maxLineSpan) },
                    content = { content(this) },
                )
                return Unit
            }
            // 4 -> {
            //     val size = arg as IntSize
            //     val state = target as BoardState
            //     // Only a real size change writes the state and starts ResizeAction. Repeated
            //     // callbacks with the same size launch nothing.
            //     if (state.size.value != size) {
            //         state.size.value = size
            //         val scopeLauncher = owner as CoroutineScope
            //         scopeLauncher.launch(block = ResizeAction(state, null))
            //         return Unit
            //     }
            //     return Unit
            // }
            // 5 -> {
            //     val state = arg as PuzzleActionState
            //     val callback = target as CoroutineScope
            //     val vm = owner as EffectViewModel
            //     showAd(callback, vm, state)
            //     return Unit
            // }
            // 6 -> {
            //     val count = arg as PuzzleActionState
            //     val state2 = target as MutableState<Boolean>
            //     // This needs both an interstitial instance and a loaded reward. Otherwise a toast
            //     // is shown and the flag stays set.
            //     if (InterstitialAdController.instance != null && RewardedAdController.isRewardLoaded()) {
            //         state2.value = false
            //         // Only count is changed, multiplied by 3 (5 becomes 15); type, extra and flag
            //         // are carried over unchanged.
            //         val actionState = PuzzleActionState(count.count * 3, count.type, count.extra, count.flag)
            //         val ref = owner as PuzzleViewModelRef
            //         ref.handleIntent(PuzzleReadyAction(actionState))
            //         return Unit
            //     }
            //     ToastHelper.show(StringRes.ad_not_loaded)
            //     return Unit
            // }
            7 -> {
                val count2 = arg as PuzzleActionState
                val state3 = target as MutableState<Boolean>
                // The flag is cleared before the effect is launched.
                state3.value = false
                val list = coinNumbers(count2.count)
                val viewModel = owner as EffectViewModel
                viewModel.launchEffect(AnchorMode.ScreenCenter, AnchorMode.LibCoins, list)
                return Unit
            }
            // Kinds 8 (kotlinx Mutex unlock) and 15 (kotlinx HandlerContext removeCallbacks) are coroutine-library internals merged in by R8.
            // 8 -> {
            //     val lockOwner = (owner as gn.c_2).c
            //     (target as gn.d_2).f(lockOwner)
            //     return Unit
            // }
            9 -> {
                val scope = arg as GraphicsLayerScope
                val state5 = target as State<Number>
                // Alpha comes from target. The scale comes from owner and is applied to both axes,
                // so scaling is always uniform.
                scope.alpha = state5.value.toFloat()
                val scale = owner as State<Number>
                val value2 = scale.value
                scope.scaleX = value2.toFloat()
                val value3 = scale.value
                scope.scaleY = value3.toFloat()
                return Unit
            }
            10 -> {
                val config = arg as ThemeConfig
                val state6 = target as MutableState<ThemeConfig>
                state6.value = config
                val viewModel2 = owner as PuzzleGameViewModel
                viewModel2.handleIntent(UpdateThemeAction(config))
                return Unit
            }
            11 -> {
                val change = arg as PointerInputChange
                val pointer = target as Ref.ObjectRef<PointerInputChange?>
                // The ref keeps the latest change, and the handler gets the movement since the
                // previous event. The change is consumed only after the handler has run.
                pointer.element = change
                val offset = change.positionChange()
                val handler = owner as Function2<Any?, Any?, Any?>
                handler.invoke(change, offset)
                change.consume()
                return Unit
            }
            12 -> {
                val ev = arg as PointerInputChange
                val pointer2 = target as Ref.ObjectRef<PointerInputChange?>
                // Same sequence as kind 11, but dispatched through a PointerDispatcher.
                pointer2.element = ev
                val offset2 = ev.positionChange()
                val handler2 = owner as PointerDispatcher
                handler2.invoke(ev, offset2)
                ev.consume()
                return Unit
            }
            13 -> {
                val anchorCoords = arg as LayoutCoordinates
                val root = anchorCoords.positionInRoot()
                // Right edge of the anchor in root coordinates.
                val x = (root.x + anchorCoords.size.width).toInt()
                val xState = target as MutableIntState
                xState.intValue = x
                // Float to Int truncates toward zero, so 12.7 becomes 12.
                val y = root.y.toInt()
                val yState = owner as MutableIntState
                yState.intValue = y
                return Unit
            }
            14 -> {
                val xState2 = target as Ref.IntRef
                // Both refs are read when called, so the offset reflects their latest values.
                val x2 = xState2.element
                val yState2 = owner as Ref.IntRef
                val y2 = yState2.element
                return IntOffset(x2, y2)
            }
            // 15 -> {
            //     val context = target as ym.d_2
            //     val runnable = owner as Runnable
            //     // Only the pending post of this exact runnable is removed.
            //     context.c.removeCallbacks(runnable)
            //     return Unit
            // }
            else -> {
                // // Any kind outside 0–15 lands here. The copy is always marked Finished.
                // val payload = arg as ListState
                // val list2 = owner as List<Any?>
                // val statusList = target as List<Any?>
                // return payload.copy(LoadStatus.Finished, statusList, list2)
                return Unit
            }
        }
    }
}
