/*
 * Turns values from an event flow into Compose state changes, toasts and board jobs, for either
 * the result screen (mode 0) or the puzzle board (mode 1). Each constructor fixes the mode and
 * fills the same twelve fields with that mode's objects, so emit casts each field back to the type
 * its mode stored. Mode 0 mostly sets a value state and then raises its paired flag. Mode 1
 * rewrites the two piece lists, hides tips, or starts coroutines on the board's scope and sends
 * follow-up intents to the board's view model. Unmatched events in either mode throw
 * NoWhenBranchMatchedException.
 */
package app.puzzle.board

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import effect.EffectViewModel as CoinsViewModel
import app.puzzle.event.ClearLayoutAction
import app.puzzle.event.CloseDialogAction
import app.puzzle.event.HideHintAction
import app.puzzle.event.PauseAction
import app.puzzle.event.PlacedInLayoutAction
import app.puzzle.event.PlaceNexPiece as PlaceNextPiece
import app.puzzle.event.PlayInit
import app.puzzle.event.RefreshAction
import app.puzzle.event.ResetPuzzleAction
import action.RefreshBottomListAction
import action.RefreshLayoutListAction
import app.puzzle.event.ShowAdAction
import app.puzzle.event.UpdateBottomListAction
import app.puzzle.event.UpdateLayoutListAction
import puzzle.drag.PlayState
import app.puzzle.layout.ClearBoardJob
import app.puzzle.layout.FinishClearJob
import app.puzzle.layout.PlacePieceJob
import app.puzzle.layout.ReturnPieceJob
import app.jigsaw.play.PuzzleGameViewModel
import app.puzzle.play.refreshBoard
import app.puzzle.ui.BoardState
import app.puzzle.layout.BoardTask
import puzzle.ui.TipsController
import contract.BitmapEvent
import contract.DialogShowEvent
import contract.ImageReadyEvent
import contract.NoopEvent
import contract.ProgressEvent
import contract.HomeEvent
import contract.SaveResultEvent
import contract.ShareDataEvent
import contract.ShareImageEvent
import contract.ExportResultEvent
import app.media.DelayedTaskScheduler
import ui.ToastHelper
import res.StringRes
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects result screen events (mode 0) or puzzle board events (mode 1).
 * Some fields hold different kinds of values depending on the mode.
 */
class EffectCollector : FlowCollector<Any?> {
    /**
     * 0 selects the result screen branch of emit; any other value selects the board branch, and
     * only the second constructor sets it, to 1.
     */
    val mode: Int
    /**
     * Shared by both modes: mode 0 stores ImageReadyEvent and ShareImageEvent values here, while
     * mode 1 only hands it to refreshBoard.
     */
    val contentState: MutableState<Any?>
    /**
     * Raised by ImageReadyEvent in mode 0 and lowered by ShowAdAction in mode 1.
     */
    val contentFlag: MutableState<Boolean>
    /**
     * Mode 0 stores ShareDataEvent values here; mode 1's ShowAdAction overwrites it with the
     * Boolean false.
     */
    val extraState: MutableState<Any?>
    /**
     * Raised by ShareDataEvent in mode 0 and lowered by HideHintAction in mode 1.
     */
    val extraFlag: MutableState<Boolean>
    /**
     * Mode 0: the CoroutineScope passed to showRewardedAd. Mode 1: the PuzzleGameViewModel passed
     * to refreshBoard.
     */
    val scopeOrViewModel: Any
    /**
     * Mode 0: the coins EffectViewModel passed to showRewardedAd. Mode 1: the BoardState passed to
     * refreshBoard.
     */
    val viewModelOrBoardState: Any
    /**
     * Only ever set to true in emit: by DialogShowEvent in mode 0, and by HideHintAction or
     * CloseDialogAction in mode 1.
     */
    val dialogFlag: MutableState<Boolean>
    /**
     * Mode 0: the state that receives ProgressEvent values. Mode 1: the layout piece list.
     */
    val listOrPreview: Any
    /**
     * Mode 0: the flag raised with ProgressEvent. Mode 1: the bottom piece list.
     */
    val listOrPreviewFlag: Any
    /**
     * Mode 0: the state that receives BitmapEvent values. Mode 1: the TipsController hidden on
     * pause or reset.
     */
    val tipsOrBitmap: Any
    /**
     * Mode 0: the flag raised with BitmapEvent. Mode 1: the PlayState whose coroutine scope runs
     * every board job.
     */
    val boardOrBitmapFlag: Any

    /**
     * Result screen constructor, called by ObserveEventsJob; scope, coinsViewModel and the preview
     * and bitmap states go into the slots that the board constructor fills with other types.
     */
    constructor(
        contentState: MutableState<Any?>,
        contentFlag: MutableState<Boolean>,
        extraState: MutableState<Any?>,
        extraFlag: MutableState<Boolean>,
        scope: CoroutineScope,
        coinsViewModel: CoinsViewModel,
        dialogFlag: MutableState<Boolean>,
        previewState: MutableState<Any?>,
        previewFlag: MutableState<Boolean>,
        bitmapState: MutableState<Any?>,
        bitmapFlag: MutableState<Boolean>,
    ) {
        mode = 0
        this.contentState = contentState
        this.contentFlag = contentFlag
        this.extraState = extraState
        this.extraFlag = extraFlag
        scopeOrViewModel = scope
        viewModelOrBoardState = coinsViewModel
        this.dialogFlag = dialogFlag
        listOrPreview = previewState
        listOrPreviewFlag = previewFlag
        tipsOrBitmap = bitmapState
        boardOrBitmapFlag = bitmapFlag
    }

    /**
     * Each field is cast only inside the branch that needs it, so in mode 1 a list event never
     * touches the tips controller, board or view model fields.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not a HomeEvent fails this cast with ClassCastException rather
                // than being skipped.
                when (val event = value as HomeEvent) {
                    is ImageReadyEvent -> {
                        contentState.value = event.value
                        contentFlag.value = true
                    }
                    is ShareDataEvent -> {
                        extraState.value = event.value
                        extraFlag.value = true
                    }
                    is ShareImageEvent -> {
                        // Only the content value changes here and contentFlag is not raised; the
                        // image then goes to showRewardedAd with the mode 0 scope and coins view
                        // model.
                        contentState.value = event.value
                        showRewardedAd(
                            scopeOrViewModel as CoroutineScope,
                            viewModelOrBoardState as CoinsViewModel,
                            event.value
                        )
                    }
                    // Compared by equality, not matched by type as most branches are.
                    DialogShowEvent -> {
                        dialogFlag.value = true
                    }
                    is ProgressEvent -> {
                        (listOrPreview as MutableState<Any?>).value = event.value
                        (listOrPreviewFlag as MutableState<Boolean>).value = true
                    }
                    is BitmapEvent -> {
                        (tipsOrBitmap as MutableState<Any?>).value = event.value
                        (boardOrBitmapFlag as MutableState<Boolean>).value = true
                    }
                    is SaveResultEvent -> {
                        if (event.success) {
                            ToastHelper.show(StringRes.save_image_success)
                        } else {
                            ToastHelper.show(StringRes.save_image_fail)
                        }
                    }
                    is ExportResultEvent -> {
                        // Only a failed export shows a toast; EventHandler mode 3 sends this event
                        // for both outcomes.
                        if (!event.success) {
                            ToastHelper.show(StringRes.share_fail)
                        }
                    }
                    is NoopEvent -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // A null value fails this cast instead of being ignored.
                val event = value as Any
                // The bottom list sits in listOrPreviewFlag and the layout list in listOrPreview,
                // following the board constructor's assignments.
                val bottomItems = listOrPreviewFlag as SnapshotStateList<PieceItem>
                val layoutItems = listOrPreview as SnapshotStateList<PieceItem>
                // Each list is cleared before adding, so an event carries the complete list, not a
                // change; PlayInit replaces the layout list first, then the bottom list.
                if (event is PlayInit) {
                    layoutItems.clear()
                    layoutItems.addAll(event.layoutList as List<PieceItem>)
                    bottomItems.clear()
                    bottomItems.addAll(event.bottomList as List<PieceItem>)
                } else if (event is UpdateLayoutListAction) {
                    layoutItems.clear()
                    layoutItems.addAll(event.list as List<PieceItem>)
                } else if (event is UpdateBottomListAction) {
                    bottomItems.clear()
                    bottomItems.addAll(event.list as List<PieceItem>)
                } else {
                    // Reached only by events that are not list updates; pause and reset both do
                    // nothing but hide the tips.
                    val tipsController = tipsOrBitmap as TipsController
                    if (event is PauseAction) {
                        tipsController.hide()
                    } else if (event is ResetPuzzleAction) {
                        tipsController.hide()
                    } else {
                        val board = boardOrBitmapFlag as PlayState
                        if (event is PlaceNextPiece) {
                            val pieces = event.list as List<PieceItem>
                            // Auto placement is switched off before the clear job or any piece job
                            // is launched.
                            board.canAutoPlace = false
                            val scope = board.coroutineScope
                            // The board clear is launched on the board's own scope before the
                            // per-piece jobs, with both extra arguments null.
                            scope.launch(block = ClearBoardJob(board, null, null))
                            for (item in pieces) {
                                // A piece with a free slot is marked first: its slot joins
                                // processingSlots and the piece is set in processing. A piece with
                                // no slot is reported as PlacedInLayoutAction(item, false) straight away.
                                val slot = board.beginDrag(item)
                                if (slot != null) {
                                    board.overlayList.add(slot)
                                    item.isInProcessing = true
                                    scope.launch(block = PlacePieceJob(board, item, slot, null))
                                    continue
                                }
                                // No free slot: report the piece as not placed
                                board.viewModel.handleIntent(PlacedInLayoutAction(item, false))
                            }
                            // Scheduled once after the loop, whatever the number of pieces and
                            // even for an empty list, under the key task_place_next_list; both
                            // piece lists are then refreshed.
                            DelayedTaskScheduler.schedule("task_place_next_list", 1300L, BoardTask(board, 3))
                            board.viewModel.handleIntent(RefreshBottomListAction(true))
                            board.viewModel.handleIntent(RefreshLayoutListAction(true, true))
                        } else {
                            val viewModel = scopeOrViewModel as PuzzleGameViewModel
                            // From here on events are compared by equality, except
                            // ClearLayoutAction, which is matched by type; a refresh passes false
                            // as refreshBoard's last argument.
                            if (event == RefreshAction) {
                                refreshBoard(viewModel, contentState, viewModelOrBoardState as BoardState, false)
                            } else if (event is ClearLayoutAction) {
                                val pieces = event.list as List<PieceItem>
                                board.canAutoPlace = false
                                val size = pieces.size
                                // Counts only pieces that got a slot, so each ReturnPieceJob
                                // receives its position among returned pieces: for A without a
                                // slot, then B and C with slots, B gets 0 and C gets 1, while A
                                // only gets updatePlace(0).
                                var returnedCount = 0
                                for (index in 0 until size) {
                                    val item = pieces[index]
                                    val slot = board.beginDrag(item)
                                    if (slot != null) {
                                        board.overlayList.add(slot)
                                        item.isInProcessing = true
                                        board.coroutineScope.launch(
                                            block = ReturnPieceJob(board, item, returnedCount, slot, null)
                                        )
                                        returnedCount++
                                    } else {
                                        item.updatePlace(0)
                                    }
                                }
                                // Scheduled once after the loop under the key task_clear_layout;
                                // then the layout list refresh is sent and FinishClearJob is
                                // launched on the same board scope as the return jobs.
                                DelayedTaskScheduler.schedule("task_clear_layout", 800L, BoardTask(board, 2))
                                board.viewModel.handleIntent(RefreshLayoutListAction(true, false))
                                board.coroutineScope.launch(block = FinishClearJob(board, null))
                            } else if (event == ShowAdAction) {
                                // The view model is told about the reset first. Then the board is
                                // marked resetting and cleared with ResetCallback(25).
                                // viewModel.onAction(ResetBoardAction): the restart path (ResetBoardAction, ResetCallback) is in no file yet
                                board.resetting = true
                                board.canAutoPlace = false
                                board.coroutineScope.launch(block = ClearBoardJob(board, null /* ResetCallback(25) */, null))
                                // The content flag is lowered, and extraState, typed Any?,
                                // receives the Boolean false.
                                contentFlag.value = false
                                extraState.value = false
                            } else if (event == HideHintAction) {
                                // Hiding the hint lowers extraFlag and, like CloseDialogAction,
                                // raises dialogFlag.
                                extraFlag.value = false
                                dialogFlag.value = true
                            } else {
                                // CloseDialogAction is the last accepted event; anything else that
                                // reaches this point throws.
                                if (event != CloseDialogAction) {
                                    throw NoWhenBranchMatchedException()
                                }
                                dialogFlag.value = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Board constructor: the layout and bottom lists, tips controller, board and view model fill
     * the shared slots, while contentState, boardState and the other states serve refreshBoard and
     * the flag changes in emit.
     */
    constructor(
        layoutItems: SnapshotStateList<PieceItem>,
        bottomItems: SnapshotStateList<PieceItem>,
        tipsController: TipsController,
        board: PlayState,
        viewModel: PuzzleGameViewModel,
        contentState: MutableState<Any?>,
        boardState: BoardState,
        contentFlag: MutableState<Boolean>,
        extraState: MutableState<Any?>,
        extraFlag: MutableState<Boolean>,
        dialogFlag: MutableState<Boolean>,
    ) {
        mode = 1
        listOrPreview = layoutItems
        listOrPreviewFlag = bottomItems
        tipsOrBitmap = tipsController
        boardOrBitmapFlag = board
        scopeOrViewModel = viewModel
        this.contentState = contentState
        viewModelOrBoardState = boardState
        this.contentFlag = contentFlag
        this.extraState = extraState
        this.extraFlag = extraFlag
        this.dialogFlag = dialogFlag
    }
}
