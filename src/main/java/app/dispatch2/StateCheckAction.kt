package app.dispatch2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/**
 * Runs one fixed check or update on state, chosen by caseIndex; every case casts state.value to a
 * fixed type, so a mismatched state throws ClassCastException.
 */
class StateCheckAction(
    private val state: MutableState<Any?>,
    private val caseIndex: Int,
) : () -> Any? {
    /**
     * The result is Any: reading cases return a value, while assigning cases return Unit.
     */
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> {
                (state.value as app.launch.model.LoadStateModel).status == app.load.LoadStatus.Wait
            }

            1 -> {
                (state.value as app.launch.model.LoadStateModel).status == app.load.LoadStatus.Error
            }

            2 -> {
                state.value as piece.RowCol
            }

            3 -> {
                state.value as piece.RowCol
            }

            4 -> {
                state.value = false
            }

            5 -> {
                state.value = true
            }

            6 -> {
                state.value = false
            }

            7 -> {
                state.value = true
            }

            8 -> {
                state.value = false
            }

            9 -> {
                state.value = true
            }

            10 -> {
                // Any other LoadState subtype yields an empty list, never null.
                when (val it: app.loadstate.LoadState = state.value as app.loadstate.LoadState) {
                    is app.loadstate.LoadInitCached -> it.dataList
                    is app.loadstate.LoadInitSuccess -> it.dataList
                    is app.loadstate.LoadMoreSuccess -> it.dataList
                    else -> emptyList()
                }
            }

            // Kind 11 (stop fast repeated taps: the 50th tap, each within a second, sets the state) needs app.clicklimit.ClickLimiter, in no file; nothing builds it.
            // 11 -> {
            //     val blocked = app.clicklimit.ClickLimiter.blocked.value as Boolean
            //     // Taps that each come within a second of the previous one are counted; the 50th sets the flag
            //     if (blocked || app.clicklimit.ClickLimiter.count >= 50) {
            //         // This branch never resets count, so once it reaches 50 every later call also
            //         // lands here.
            //         state.value = true
            //     } else {
            //         val current = System.currentTimeMillis()
            //         // abs treats a clock that stepped backwards as an ordinary gap; e.g. last=5000
            //         // and now=5800 give 800 ms, a fast tap.
            //         if (abs(current - app.clicklimit.ClickLimiter.lastClickTime)
            //             <= 1000L
            //         ) {
            //             app.clicklimit.ClickLimiter.count++
            //             if (app.clicklimit.ClickLimiter.count >= 50) {
            //                 state.value = true
            //             } else {
            //                 // The window slides: each fast tap is measured from the tap before it,
            //                 // not from the first one.
            //                 app.clicklimit.ClickLimiter.lastClickTime = current
            //             }
            //         } else {
            //             // A gap over one second restarts counting from this tap.
            //             app.clicklimit.ClickLimiter.count = 0
            //             app.clicklimit.ClickLimiter.lastClickTime = current
            //         }
            //     }
            // }

            12 -> {
                state.value = false
            }

            13 -> {
                state.value = true
            }

            14 -> {
                when (val it: load.state.LoadState = state.value as load.state.LoadState) {
                    is load.state.LoadInitCached<*> -> it.dataList
                    is load.state.LoadInitSuccess<*> -> it.dataList
                    is load.state.LoadMoreSuccess<*> -> it.dataList
                    else -> emptyList()
                }
            }

            // Kinds 15 and 26 (the items of app.home.HomeStateMachine) read a field no HomeStateMachine has; nothing builds them.
            // 15 -> {
            //     (state.value as app.home.HomeStateMachine).items
            // }

            // Kind 16 (the items of the library screen's app.library.LibraryUiState) needs a class in no file; nothing builds it.
            // 16 -> {
            //     // With no else branch, every LibraryUiState subtype must be listed here for this
            //     // to compile.
            //     when (val it: app.library.LibraryUiState = state.value as app.library.LibraryUiState) {
            //         is app.library.Empty -> emptyList()
            //         is app.library.LoadInitCached -> it.items
            //         is app.library.LoadInitSuccess -> it.items
            //         is app.library.LoadMoreSuccess -> it.items
            //     }
            // }

            // Kind 17 (the quit_paint interstitial, then app.navigation.ActionLauncher.launch(), a member in no file) has no caller; play.onQuitPaint does this job.
            // 17 -> {
            //     // The interstitial is shown only if one is held, and before the launch; a false
            //     // flag does nothing.
            //     if (state.value as Boolean) {
            //         ads.DebugLoggerHub.interstitial?.show("quit_paint")
            //         app.navigation.ActionLauncher.launch()
            //     }
            //     // An explicit Unit gives the branch a value whichever way the if goes.
            //     Unit
            // }

            // Kind 18 (the items of app.mycollection.CollectionUiState) needs a class in no file; nothing builds it.
            // 18 -> {
            //     when (val it: app.mycollection.CollectionUiState = state.value as app.mycollection.CollectionUiState) {
            //         is app.mycollection.Empty -> emptyList()
            //         is app.mycollection.LoadInit -> it.items
            //         is app.mycollection.LoadMore -> it.items
            //     }
            // }

            // Kind 19 (starts the coin flight: app.coins.CoinAction.Move) needs a class in no file; nothing builds it.
            // 19 -> {
            //     state.value = app.coins.CoinAction.Move
            // }

            20 -> {
                (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Loading || (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Idle
            }

            21 -> {
                (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Error
            }

            // Finished also counts here, so cases 22 and 23 can both be true at once.
            22 -> {
                (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Success || (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Finished
            }

            23 -> {
                (state.value as app.puzzle.event.PlayUiState).state == app.puzzle.event.LoadStatus.Finished
            }

            24 -> {
                state.value as Offset
            }

            25 -> {
                state.value = false
            }

            // See kind 15.
            // 26 -> {
            //     (state.value as app.home.HomeStateMachine).items
            // }

            27 -> {
                // Cases 27, 28 and any unlisted caseIndex all toggle, so they need a Boolean
                // state.
                state.value = (state.value as Boolean).not()
            }

            28 -> {
                state.value = (state.value as Boolean).not()
            }

            else -> {
                state.value = (state.value as Boolean).not()
            }
        }
}
