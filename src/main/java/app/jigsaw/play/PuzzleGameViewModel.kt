/*
 * Runs one jigsaw play screen: it loads or downloads the picture and keeps a single shared list,
 * pieces, whose order and per-piece place value decide what the board and the bottom tray show.
 * handleIntent turns each user intent into edits of that list, UI state changes and one-off
 * events. The board and tray contents are not stored separately; getLayoutPieces and
 * getBottomPlaceHolderPieces derive them from pieces under a lock on that list. After an edit,
 * refreshLayoutList and refreshBottomList push the derived list to the view and may schedule a
 * save through ProgressPrefs. PlayInit has to come first, because the load it starts ends in
 * onPiecesLoaded, which fills pieces.
 */
package app.jigsaw.play

import android.os.Bundle

import app.puzzle.event.AddTipsAction
import app.puzzle.event.BringTopZOrderAction
import app.puzzle.event.ClearLayoutAction
import app.puzzle.event.CloseDialogAction
import app.puzzle.event.DragStartAction
import app.puzzle.event.DraggingBottomListAction
import app.puzzle.event.DraggingLayoutAction
import app.puzzle.event.DropInBottomListAction
import app.puzzle.event.HideHintAction
import action.HideShineAction
import app.puzzle.event.LoadStatus
import app.puzzle.event.PauseAction
import app.puzzle.event.PieceJoinGroupAction
import app.puzzle.event.PiecePlaced
import app.puzzle.event.PlayInit as PiecesLoadedEvent
import app.puzzle.event.PlaceNexPiece
import app.puzzle.event.PlacedInLayoutAction
import app.puzzle.event.PlayInit
import app.puzzle.event.PlayUiState
import app.puzzle.event.RefreshAction
import action.RefreshBottomListAction
import action.RefreshLayoutListAction
import app.puzzle.event.ResetPuzzleAction
import app.puzzle.event.SetBusyAction
import action.SetOnlyBorderAction
import app.puzzle.event.ShowAdAction
import app.puzzle.event.ShowHintEvent
import app.puzzle.event.DropInLayoutAction
import app.puzzle.event.TapInLayoutAction
import app.puzzle.event.UpdateBottomListAction
import app.puzzle.event.UpdateLayoutListAction
import app.puzzle.event.UpdateThemeAction
import prefs.AppPrefs
import ads.PlayAds
import app.analytics.Analytics
import app.analytics.EventSource as EventChannel
import coroutine.CoroutineUtils
import debug.DebugMgr
import hint.UserStats
import jigsaw.store.JigsawRepository
import jigsaw.store.ProgressPrefs
import media.DateFormatCache
import app.media.DelayedTaskScheduler
import app.media.SoundEffect
import app.media.SoundPlayer
import progress.ProgressRepository
import session.SessionCounter
import snapshot.ProgressSnapshot
import app.puzzle.stats.PuzzleStats
import tracking.LoadTracker
import tracking.ScreenTracker
import util.TimeUtils

import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

import piece.DragState
import piece.ImageCache
import piece.PieceData
import piece.RowCol

import app.base.BaseViewModel
import app.base.LoadResult

/**
 * 拼图游戏页面 ViewModel，处理拼图块的拖拽、放置与提示。
 */
class PuzzleGameViewModel(
    val detail: JigsawDetail,
    rowCol: RowCol
) : BaseViewModel<PlayUiState>() {

    /**
     * Seeds the state with the current debug flag and hint count from UserStats; everything else
     * in PlayUiState keeps its defaults until PlayInit sets Loading.
     */
    override fun createInitialState(): PlayUiState = PlayUiState(
        debugMode = DebugMgr.debugFlag.value,
        tipsCount = UserStats.getHintCount()
    )

    /**
     * Supplies totalPieces, the divisor for the percentage in updateProgress2, and the value
     * written back into detail.attr.piece.
     */
    val rowCol: RowCol = rowCol
    /**
     * Set by PlayInit and read by onPiecesLoaded to time the minimum loading display. If it is
     * still 0, the difference is huge and no wait happens.
     */
    var loadStartTime: Long = 0L

    // The view model's side of BaseViewModel: one reducer of the whole state, coroutines in its scope, and the
    // download's state (Loading while one runs).
    private fun setState(reducer: (PlayUiState) -> PlayUiState) = updateState { reducer(this) }
    private fun launch(context: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        viewModelScope.launch(context, block = block)
    /**
     * Null until the first download starts; PlayInit reads it only to skip starting a second
     * download while one is Loading.
     */
    var loadResult: LoadResult? = null

    /**
     * Blocks the constructing thread until SoundPlayer.init returns, so sounds played by later
     * intents find the player ready; onCleared releases it the same way.
     */
    init {
        CoroutineUtils.runBlocking {
            SoundPlayer.init()
        }
    }

    /** The picture's progress in percent, as the finish reveal (ProgressOverlay) shows it. */
    val progressState = androidx.compose.runtime.mutableIntStateOf(detail.attr.progress)

    /**
     * The one source of truth for every piece and group on this screen. Order matters: the tray
     * order is the order of place-0 pieces in this list, and moving an item to the end (addPiece,
     * BringTopZOrderAction) or front (PlacedInLayoutAction) is how the code reorders it. Every
     * direct access takes a lock on this list.
     */
    val pieces: ArrayList<PieceItem> = ArrayList()
    /**
     * Border-only mode, which filters both derived lists to border pieces. It is turned off
     * automatically by updateBorderFlag once no unplaced border piece remains.
     */
    var onlyBorder = false
    /**
     * In-memory record of progress thresholds (20, 60, 85) already reported by checkMilestone. It
     * may hold repeated entries, which is harmless because only contains is checked.
     */
    val shownMilestones = ArrayList<Int>()
    /**
     * True while at least one unplaced border piece exists; recomputed by updateBorderFlag after
     * loads and placements.
     */
    var hasBorderPieces = true

    /** The picture cut by loadPage, with the pieces' saved places (ProgressPrefs), goes to the board. */
    suspend fun applyPieceState(model: PieceData) = onPiecesLoaded(ProgressPrefs.restore(model, detail.uuid))

    /**
     * Ends a load. It waits out the minimum display time, replaces pieces, publishes Success plus
     * the board and tray lists, then derives border, progress and milestone state. Finally it logs
     * analytics and resets every LoadTracker timer.
     */
    suspend fun onPiecesLoaded(data: PieceData) {
        // 加载界面至少展示 700ms
        val waitTime = 700 - abs(System.currentTimeMillis() - loadStartTime)
        if (waitTime > 0L) {
            delay(waitTime)
        }
        // Clears and refills under the lock so no other reader sees a half-filled list.
        synchronized(pieces) {
            pieces.clear()
            pieces.addAll(data.pieces)
        }
        // Both lists are computed before the state update so the PlayInit event below carries the
        // freshly loaded pieces.
        val layoutList = getLayoutPieces(onlyBorder)
        val bottomList = getBottomPlaceHolderPieces(onlyBorder)
        setState { (it as PlayUiState).copy(state = LoadStatus.Success, jigsawData = data) }
        sendEvent(PiecesLoadedEvent(layoutList, bottomList))
        updateBorderFlag()
        updateProgress2()
        // The result is ignored here. The call only records thresholds the restored progress
        // already passed, so reopening a picture at 65% will not report 20 or 60 again.
        checkMilestone()
        PuzzleStats.recordPicOpened()
        val bundle = Bundle()
        bundle.putString("id", detail.uuid)
        // -1 means the daily count has not been read yet this process, so it is loaded once from
        // prefs before use.
        if (PuzzleStats.todayPlayCount == -1) {
            PuzzleStats.todayPlayCount = PuzzleStats.prefs().getInt("today_pic_play_count", 0)
        }
        bundle.putInt("numeric_value", PuzzleStats.todayPlayCount)
        bundle.putString("content_information", detail.source.key)
        bundle.putInt("geographic_location", detail.location)
        bundle.putString("all_categories_sort", detail.bean.categoryNames)
        bundle.putString("sorting_operation", detail.category)
        val onlineDate = detail.bean.onlineDate
        // onlineDate is in seconds and is scaled to milliseconds for formatting; a missing date
        // formats as 0.
        bundle.putString("online_duration", DateFormatCache.format((onlineDate ?: 0L) * 1000))
        bundle.putInt("piece_number", detail.attr.piece)
        Analytics.logEvent(bundle, "picture_loading_enter")
        // If loading is paused at this moment, the open pause span is added to the total so
        // total_duration below excludes it.
        if (LoadTracker.isPaused && LoadTracker.pauseStartAt != 0L) {
            LoadTracker.totalPausedDuration += (System.currentTimeMillis() - LoadTracker.pauseStartAt).coerceAtLeast(0L)
        }
        LoadTracker.isLoadingPending = false
        LoadTracker.loadDoneAt = System.currentTimeMillis()
        // firstLoadStart is only set on PlayInit's download path, so this first-load report is
        // sent only for loads that needed a download.
        if (LoadTracker.firstLoadStart != 0L) {
            val firstLoadBundle = Bundle()
            firstLoadBundle.putLong(
                "loading_duration",
                TimeUtils.clampDuration(LoadTracker.firstLoadEnd - LoadTracker.firstLoadStart - LoadTracker.pausedDuration)
            )
            firstLoadBundle.putLong(
                "analysis_duration",
                TimeUtils.clampDuration(LoadTracker.analysisStart.let { LoadTracker.analysisEnd - it } - LoadTracker.analysisPause)
            )
            firstLoadBundle.putLong("ad_duration", TimeUtils.clampDuration(LoadTracker.adEnd - LoadTracker.adStart))
            firstLoadBundle.putLong(
                "total_duration",
                TimeUtils.clampDuration(LoadTracker.loadDoneAt - LoadTracker.loadStartAt - LoadTracker.totalPausedDuration)
            )
            Analytics.logEvent(firstLoadBundle, "picture_first_start_load")
        }
        val galleryBundle = Bundle()
        galleryBundle.putString("id", LoadTracker.currentDetail?.uuid)
        galleryBundle.putLong("ad_duration", TimeUtils.clampDuration(LoadTracker.adEnd - LoadTracker.adStart))
        galleryBundle.putLong(
            "total_duration",
            TimeUtils.clampDuration(LoadTracker.loadDoneAt - LoadTracker.loadStartAt - LoadTracker.totalPausedDuration)
        )
        Analytics.logEvent(galleryBundle, "gallery_image_load")
        // Every tracker field is reset after both reports have been logged. Reordering this block
        // would make the reports read zeros.
        LoadTracker.loadStartAt = 0L
        LoadTracker.isLoadingPending = false
        LoadTracker.firstLoadStart = 0L
        LoadTracker.firstLoadEnd = 0L
        LoadTracker.firstLoadFlag = false
        LoadTracker.pausedDuration = 0L
        LoadTracker.loadDoneAt = 0L
        LoadTracker.adFlag = false
        LoadTracker.adStart = 0L
        LoadTracker.adEnd = 0L
        LoadTracker.totalPausedDuration = 0L
        LoadTracker.analysisPause = 0L
    }

    /**
     * Cancels pending delayed list saves under the same keys refreshLayoutList and
     * refreshBottomList schedule with. It then schedules removal of this picture's downloaded
     * files 300 ms later and releases the sound player.
     */
    override fun onCleared() {
        DelayedTaskScheduler.cancel("play_save_bottom_list", true)
        DelayedTaskScheduler.cancel("play_save_layout_list", true)
        // The uuid is copied into a local so the delayed task does not need this view model.
        val uuid = detail.uuid
        DelayedTaskScheduler.schedule("play_clear_download", 300L) {
            ImageCache.clearDownload(uuid)
        }
        CoroutineUtils.runBlocking {
            SoundPlayer.release()
        }
    }

    fun handleIntent(intent: com.facebook.appevents.j) {
        when (intent) {
            is PlacedInLayoutAction -> {
                val placedItem = intent.placedItem
                placedItem.isInProcessing = false
                placedItem.updatePlace(4)
                synchronized(pieces) {
                    // The piece is re-added only if it was already in the list, so a piece missing
                    // from pieces is not introduced here.
                    val removed = pieces.removeIf { it.index == placedItem.index }
                    if (!placedItem.isPlaceHolder && !(placedItem is PieceGroup && placedItem.isEmpty())) {
                        if (removed) {
                            pieces.add(0, placedItem)
                        }
                    }
                }
                val parentGroup = placedItem.parent
                if (parentGroup != null && !parentGroup.isPlaced) {
                    detachFromParent(placedItem)
                }
                // Both flags are captured before updateBorderFlag, which may clear onlyBorder;
                // they let the code detect that the last border piece was just placed.
                val wasOnlyBorder = onlyBorder
                val hadBorderBefore = hasBorderPieces
                updateBorderFlag()
                // Border mode was on and has just been switched off, so the tray is resent
                // unfiltered.
                if (!hasBorderPieces && wasOnlyBorder) {
                    refreshBottomList(emptyList(), forceSave = false)
                }
                refreshLayoutList(andSave = true, isInit = true)
                updateProgress2()
                sendEvent(PiecePlaced(placedItem))
                val reachedMilestone = checkMilestone()
                // The check reads detail.attr.finished, which updateProgress2 just refreshed, so
                // it must run after that call.
                if (detail.attr.finished) {
                    PuzzleStats.recordPicFinished()
                    val bundle = Bundle()
                    bundle.putString("id", detail.uuid)
                    if (PuzzleStats.todayFinishedCount == -1) {
                        PuzzleStats.todayFinishedCount = PuzzleStats.prefs().getInt("today_pic_finished_count", 0)
                    }
                    bundle.putInt("numeric_value", PuzzleStats.todayFinishedCount)
                    bundle.putString("content_information", detail.source.key)
                    bundle.putInt("geographic_location", detail.location)
                    bundle.putString("all_categories_sort", detail.bean.categoryNames)
                    bundle.putString("sorting_operation", detail.category)
                    val onlineDate = detail.bean.onlineDate
                    bundle.putString("online_duration", DateFormatCache.format((onlineDate ?: 0L) * 1000))
                    bundle.putInt("piece_number", detail.attr.piece)
                    Analytics.logEvent(bundle, "picture_completion_success")
                    val lifeBundle = Bundle()
                    lifeBundle.putString("id", detail.uuid)
                    lifeBundle.putInt("piece_number", detail.attr.piece)
                    // Only life stages 1 to 4 produce an event; any other value logs nothing.
                    when (PuzzleStats.lifeStage()) {
                        1 -> Analytics.logChannelEvent("picture_life_completion_1", lifeBundle, EventChannel.AppLifecycle)
                        2 -> Analytics.logChannelEvent("picture_life_completion_2", lifeBundle, EventChannel.AppLifecycle)
                        3 -> Analytics.logChannelEvent("picture_life_completion_3", lifeBundle, EventChannel.AppLifecycle)
                        4 -> Analytics.logChannelEvent("picture_life_completion_4", lifeBundle, EventChannel.AppLifecycle)
                    }
                    setState { (it as PlayUiState).copy(state = LoadStatus.Finished) }
                    sendEvent(ResetPuzzleAction)
                } else if (!hasBorderPieces && hadBorderBefore) {
                    sendEvent(HideHintAction)
                } else if (reachedMilestone) {
                    sendEvent(CloseDialogAction)
                }
                if (intent.playSound) {
                    SoundPlayer.play(SoundEffect.Placed)
                }
                ProgressSnapshot.save(this@PuzzleGameViewModel.detail, false)
            }
            is DraggingBottomListAction -> {
                // While dragging from the tray: once the drag is over the board, the piece moves
                // to the end of pieces, and the board and tray are resent without saving.
                // Otherwise a placeholder marks the slot it would take in the tray.
                val dragItem = intent.dragItem
                val intoIndex = intent.intoIndex
                if (intent.isDragOver) {
                    addPiece(dragItem)
                    refreshLayoutList(andSave = true, isInit = false)
                    refreshBottomList(emptyList(), forceSave = false)
                } else {
                    insertPlaceholder(dragItem, intoIndex)
                }
            }
            is DropInLayoutAction -> {
                // Dropping on the board moves the item to the end of pieces, detaches it from any
                // group, and marks it Normal with place 2 so getLayoutPieces includes it. The
                // board is saved, and the tray too when the drag was over it.
                val dragItem = intent.dragItem
                val isDragOver = intent.isDragOver
                addPiece(dragItem)
                detachFromParent(dragItem)
                dragItem.updateDragState(DragState.Normal)
                dragItem.updatePlace(2)
                refreshLayoutList(andSave = true, isInit = true)
                if (isDragOver) {
                    refreshBottomList(emptyList(), forceSave = true)
                }
            }
            is DraggingLayoutAction -> {
                // Mirror of DraggingBottomListAction: over the tray a placeholder is shown,
                // otherwise the piece stays on the board and is moved to the end of pieces.
                val dragItem = intent.dragItem
                val intoIndex = intent.intoIndex
                if (intent.isDragOver) {
                    insertPlaceholder(dragItem, intoIndex)
                } else {
                    addPiece(dragItem)
                    refreshLayoutList(andSave = true, isInit = false)
                }
            }
            is DropInBottomListAction -> {
                // A negative intoIndex means no tray slot, so the lists are only resent and saved.
                // Otherwise the piece gets place 0 and is repositioned in pieces next to the tray
                // piece currently at that slot. The tray order is the order of place-0 pieces in
                // pieces.
                val dragItem = intent.dragItem
                val intoIndex = intent.intoIndex
                val isDragOver = intent.isDragOver
                dragItem.updateDragState(DragState.Normal)
                if (intoIndex < 0) {
                    refreshBottomList(emptyList(), forceSave = true)
                    if (isDragOver) {
                        refreshLayoutList(andSave = true, isInit = true)
                    }
                } else {
                    dragItem.updatePlace(0)
                    // A copy of the tray without the dragged piece, so slot numbers match what the
                    // user sees after lifting it.
                    val bottomPlaceHolderList = ArrayList(getBottomPlaceHolderPieces(onlyBorder))
                    bottomPlaceHolderList.removeIf { it.index == dragItem.index }
                    synchronized(pieces) {
                        if (bottomPlaceHolderList.isEmpty()) {
                            pieces.removeIf { it.index == dragItem.index }
                            pieces.add(0, dragItem)
                        } else {
                            var targetItem: PieceItem
                            var placeHolderAdjust: Int
                            // Example: tray [A, B, C] and intoIndex 1 picks B with adjust 0,
                            // inserting before B. intoIndex 3 or more picks C with adjust 1,
                            // inserting right after C.
                            if (intoIndex == 0) {
                                targetItem = bottomPlaceHolderList.first()
                                placeHolderAdjust = 0
                            } else if (intoIndex >= bottomPlaceHolderList.size) {
                                targetItem = bottomPlaceHolderList.last()
                                placeHolderAdjust = 1
                            } else {
                                targetItem = bottomPlaceHolderList[intoIndex]
                                placeHolderAdjust = 0
                            }
                            // The dragged piece is removed before the target position is searched,
                            // so the position is measured in the list it will be inserted into.
                            pieces.removeIf { it.index == dragItem.index }
                            var targetPosition = -1
                            var position = 0
                            for (item in pieces) {
                                if (item.index == targetItem.index) {
                                    targetPosition = position
                                    break
                                }
                                position++
                            }
                            val insertIndex = placeHolderAdjust + targetPosition
                            // When the computed position is smaller than the slot, or past the
                            // end, the piece is appended instead of inserted.
                            if (insertIndex < intoIndex) {
                                pieces.add(dragItem)
                            } else if (insertIndex >= pieces.size) {
                                pieces.add(dragItem)
                            } else {
                                pieces.add(insertIndex, dragItem)
                            }
                        }
                    }
                    refreshBottomList(emptyList(), forceSave = true)
                    if (isDragOver) {
                        refreshLayoutList(andSave = true, isInit = true)
                    }
                }
            }
            is RefreshBottomListAction -> {
                val forceSave = intent.forceSave
                refreshBottomList(emptyList(), forceSave)
            }
            is SetOnlyBorderAction -> {
                // Switching the mode resends both lists from the same pieces without saving; only
                // the filtering changes.
                this@PuzzleGameViewModel.onlyBorder = intent.onlyBorder
                refreshLayoutList(andSave = true, isInit = false)
                refreshBottomList(emptyList(), forceSave = false)
            }
            is RefreshLayoutListAction -> {
                // The action's refresh flag controls sending the board list and save controls
                // scheduling its save; see refreshLayoutList.
                val forceRefresh = intent.refresh
                val forceSave = intent.save
                refreshLayoutList(forceRefresh, forceSave)
            }
            is AddTipsAction -> {
                // Earned hints are added to the paid count, written both to the cache and to
                // prefs, then the UI count is recomputed through getHintCount.
                val tipsSource = intent.tipsSource
                val earned = tipsSource.amount
                val paidHints = UserStats.getPaidHints() + earned
                UserStats.paidHintsCache = paidHints
                UserStats.prefs().put("payed_hints", paidHints)
                setState { (it as PlayUiState).copy(tipsCount = UserStats.getHintCount()) }
            }
            is UpdateThemeAction -> {
                // Persists the chosen theme's id. The state is not changed here.
                AppPrefs.settings.putInt("play_theme_id", intent.theme.info.id)
            }
            is SetBusyAction -> {
                // Does nothing once the picture is finished. A manual request needs a hint left:
                // it picks pieces by getHintPieces' size table, and spends one hint only if any
                // piece was found. With no hints it sends RefreshAction instead. Auto mode uses
                // the requested count, spends nothing, and always sends the event.
                val count = intent.count
                val isAuto = intent.isAuto
                if (!detail.attr.finished) {
                    if (!isAuto) {
                        if (UserStats.getHintCount() > 0) {
                            val hintPieces = getHintPieces(count, autoMode = false)
                            if (!hintPieces.isEmpty()) {
                                sendEvent(PlaceNexPiece(hintPieces))
                                UserStats.consumeHint()
                                SessionCounter.hintUseCount++
                                setState { (it as PlayUiState).copy(tipsCount = UserStats.getHintCount()) }
                                if (!hintPieces.isEmpty()) {
                                    SoundPlayer.play(SoundEffect.Hint)
                                }
                            }
                        } else {
                            sendEvent(RefreshAction)
                        }
                    } else {
                        val hintPieces = getHintPieces(count, autoMode = true)
                        sendEvent(PlaceNexPiece(hintPieces))
                        if (!hintPieces.isEmpty()) {
                            SoundPlayer.play(SoundEffect.Hint)
                        }
                    }
                }
            }
            is TapInLayoutAction -> {
                // A tap moves the item to the end of pieces and saves the board.
                addPiece(intent.tapItem)
                refreshLayoutList(andSave = true, isInit = true)
            }
            is BringTopZOrderAction -> {
                // Moves the given pieces to the end of pieces, keeping their relative order.
                // Pieces not already in the list are skipped, so nothing new is added.
                val group = intent.pieceList
                synchronized(pieces) {
                    val toMove = ArrayList<PieceItem>()
                    for (piece in group) {
                        if (pieces.removeIf { it.index == piece.index }) {
                            toMove.add(piece)
                        }
                    }
                    pieces.addAll(toMove)
                }
                refreshLayoutList(andSave = true, isInit = true)
            }
            is PieceJoinGroupAction -> {
                joinGroup(intent.newGroup, intent.oldList)
            }
            is ShowHintEvent -> {
                // Unplaced pieces on the board are moved to the end of pieces and reported in
                // ClearLayoutAction; empty groups found there are dropped instead. Placed pieces
                // are left where they are.
                val layoutPieces = getLayoutPieces(onlyBorder)
                val dismissedItems = ArrayList<PieceItem>()
                synchronized(pieces) {
                    for (piece in layoutPieces) {
                        if (piece.isPlaced) continue
                        if (piece is PieceGroup && piece.isEmpty()) {
                            // Nested lock on the same list; JVM monitors are reentrant, so this
                            // does not block.
                            synchronized(pieces) {
                                pieces.removeIf { it.index == piece.index }
                            }
                        } else if (pieces.removeIf { it.index == piece.index }) {
                            pieces.add(piece)
                            dismissedItems.add(piece)
                        }
                    }
                }
                sendEvent(ClearLayoutAction(dismissedItems))
            }
            is DragStartAction -> {
                // Logs a drag event only the first time this install drags from the board, and
                // separately the first time from the tray. Null flags are read lazily from prefs,
                // and each flag is set and persisted before its single event is logged.
                val isLayout = intent.isLayout
                val detailImmut = detail
                val evt = if (isLayout) {
                    if (PuzzleStats.flagTwo == null) {
                        PuzzleStats.flagTwo = PuzzleStats.prefs().getBoolean("picture_piece_drag_layout", false)
                    }
                    if (PuzzleStats.flagTwo == false) {
                        PuzzleStats.flagTwo = true
                        PuzzleStats.prefs().putBoolean("picture_piece_drag_layout", true)
                        Bundle().also {
                            it.putString("id", detailImmut.uuid)
                            it.putInt("piece_number", detailImmut.attr.piece)
                        }
                    } else null
                } else {
                    if (PuzzleStats.flagOne == null) {
                        PuzzleStats.flagOne = PuzzleStats.prefs().getBoolean("picture_piece_drag_bottom", false)
                    }
                    if (PuzzleStats.flagOne == false) {
                        PuzzleStats.flagOne = true
                        PuzzleStats.prefs().putBoolean("picture_piece_drag_bottom", true)
                        Bundle().also {
                            it.putString("id", detailImmut.uuid)
                            it.putInt("piece_number", detailImmut.attr.piece)
                        }
                    } else null
                }
                if (evt != null) {
                    val hasLayout = if (isLayout) "_layout" else "_bottom"
                    Analytics.logEvent(evt, "picture_piece${hasLayout}_drag")
                }
            }
            ShowAdAction -> {
                launch { PlayAds.show() }
            }
            HideShineAction -> {
                launch { PlayAds.hideShine() }
            }
            PlayInit -> {
                // Starts the load clock and tracker fields, then shows Loading. Cached images go
                // straight to loadPage on the main scope; otherwise the source URL is downloaded
                // on the IO dispatcher.
                loadStartTime = System.currentTimeMillis()
                LoadTracker.currentDetail = detail
                LoadTracker.isLoadingPending = true
                LoadTracker.loadStartAt = System.currentTimeMillis()
                setState { (it as PlayUiState).copy(state = LoadStatus.Loading) }
                val imageLoaded = ImageCache.hasCachedImages(detail.uuid, detail.bean.srcUrl)
                if (!imageLoaded) {
                    // loadResult guards against a second download while one is running. The temp
                    // path carries a timestamp so each attempt writes its own file. A failed
                    // download ends in the error dialog, whose Retry sends PlayInit again.
                    if (loadResult != LoadResult.Loading) {
                        LoadTracker.firstLoadFlag = true
                        LoadTracker.firstLoadStart = System.currentTimeMillis()
                        loadResult = LoadResult.Loading
                        // The non-null assertion throws if srcUrl is null; the cached-image check
                        // above does not rule that out.
                        val downloadUrl = detail.bean.srcUrl!!
                        val destPath = ImageCache.imagePath(detail.uuid) + System.currentTimeMillis() + ".tmp"
                        launch(Dispatchers.IO) {
                            if (ImageCache.download(downloadUrl, destPath)) {
                                loadResult = LoadResult.Success
                                loadPage()
                            } else {
                                loadResult = LoadResult.Failed
                                // The state is mapped by NavStateMapper(4) and the failure is
                                // reported through ScreenTracker.
                                updateState { NavStateMapper(4)(this) as PlayUiState }
                                ScreenTracker.reportError(detail, "downloadFail")
                            }
                        }
                    }
                } else {
                    launch {
                        loadPage()
                    }
                }
            }
        }
    }

    /**
     * Recomputes whether any unplaced border piece exists. When none does, border-only mode is
     * switched off and the border control is disabled in state. Both derived lists will be
     * unfiltered from then on.
     */
    fun updateBorderFlag() {
        synchronized(pieces) {
            val hasBorder = pieces.any { !it.isPlaced && it.isBorder }
            hasBorderPieces = hasBorder
        }
        if (!hasBorderPieces) {
            onlyBorder = false
            setState { (it as PlayUiState).copy(enableBorder = false) }
        }
    }

    /**
     * Moves an existing item to the end of pieces. A placeholder or an empty group is only
     * removed, and an item not already in the list is never added.
     */
    fun addPiece(gridItem: PieceItem) {
        synchronized(pieces) {
            val removed = pieces.removeIf { it.index == gridItem.index }
            if (!gridItem.isPlaceHolder) {
                if (gridItem is PieceGroup && gridItem.isEmpty()) return
                if (removed) {
                    pieces.add(gridItem)
                    return
                }
            }
        }
    }

    /**
     * Builds a preview tray with a placeholder shaped like the dragged item at targetIndex, valid
     * from 0 to the tray size. The dragged item is removed from the preview, and the list is sent
     * without saving. pieces is left unchanged, so the placeholder lives only in that preview.
     */
    fun insertPlaceholder(sourceItem: PieceItem, targetIndex: Int) {
        val result = ArrayList(getBottomPlaceHolderPieces(onlyBorder))
        if (targetIndex >= 0 && targetIndex <= result.size) {
            val placeholder = PieceItem().also {
                // Takes a fresh index from the shared counter so the placeholder never matches a
                // real piece in the index comparisons used elsewhere.
                it.index = PieceItem.baseIndex++
                it.sortIndex = it.index
                it.sLeft = sourceItem.sLeft
                it.sRight = sourceItem.sRight
                it.sTop = sourceItem.sTop
                it.sBottom = sourceItem.sBottom
                it.sWidth = sourceItem.sWidth
                it.sHeight = sourceItem.sHeight
                it.sCenterX = sourceItem.sCenterX
                it.sCenterY = sourceItem.sCenterY
                it.isPlaceHolder = true
                it.updateDragState(DragState.Normal)
            }
            if (targetIndex == result.size) {
                result.add(placeholder)
            } else {
                result.add(targetIndex, placeholder)
            }
            result.removeIf { it.index == sourceItem.index }
        }
        refreshBottomList(result, forceSave = false)
    }

    /**
     * Returns up to N unplaced pieces in sortIndex order, filtered to border pieces in border
     * mode. Manual mode sizes N by the number of unplaced pieces before filtering. Example: 75
     * unplaced gives 3, 1 gives 1, and 250 gives 7. Auto mode uses count directly.
     */
    fun getHintPieces(count: Int, autoMode: Boolean): List<PieceItem> {
        synchronized(pieces) {
            val pieceItemList = pieces.filter { !it.isPlaced }.toMutableList()
            if (pieceItemList.isNotEmpty()) {
                var total = pieceItemList.size
                var remainTwo = onlyBorder
                if (remainTwo) {
                    pieceItemList.removeIf { !it.isBorder }
                }
                if (pieceItemList.size > 1) {
                    pieceItemList.sortBy { it.sortIndex }
                }
                var endIndex: Int
                if (!autoMode) {
                    endIndex = when (total) {
                        in 0..<2 -> 1
                        in 2..<60 -> 2
                        in 60..<100 -> 3
                        in 100..<130 -> 4
                        in 130..<165 -> 5
                        in 165..<200 -> 6
                        else -> 7
                    }
                } else {
                    endIndex = count
                }
                val count2 = minOf(endIndex, pieceItemList.size)
                // The slice is capped at the list size, so 3 requested with only 2 candidates
                // returns 2.
                return pieceItemList.filterIndexed { idx, _ -> idx < count2 }
            }
            return emptyList()
        }
    }

    /**
     * The board list: place 4 items, plus place 2 items (only border ones in border mode),
     * skipping any whose drag state is not Normal. The order follows pieces.
     */
    fun getLayoutPieces(borderOnly: Boolean): ArrayList<PieceItem> {
        val result = ArrayList<PieceItem>()
        synchronized(pieces) {
            for (piece in pieces) {
                val isPlacedPiece = piece.place == 4
                val isValidBorder = if (borderOnly) {
                    piece.place == 2 && piece.isBorder
                } else {
                    piece.place == 2
                }
                if (isPlacedPiece || isValidBorder) {
                    if (piece.dragState == DragState.Normal) {
                        result.add(piece)
                    }
                }
            }
        }
        return result
    }

    /**
     * The tray list: place 0 items in Normal drag state, only border ones when borderOnly is set.
     * Its order is the order in pieces, which DropInBottomListAction relies on.
     */
    fun getBottomPlaceHolderPieces(borderOnly: Boolean): ArrayList<PieceItem> {
        val result = ArrayList<PieceItem>()
        synchronized(pieces) {
            for (piece in pieces) {
                val isBottom = piece.place == 0
                if (borderOnly) {
                    if (!isBottom) continue
                    if (piece.dragState != DragState.Normal) continue
                    val isValid = piece.isBorder
                    if (isValid) {
                        result.add(piece)
                    }
                } else {
                    if (!isBottom) continue
                    if (piece.dragState != DragState.Normal) continue
                    result.add(piece)
                }
            }
        }
        return result
    }

    /**
     * Replaces the merged pieces and the new group's members with the group itself, added at the
     * end of pieces. It then saves the board, sends PauseAction, plays the join sound and saves a
     * snapshot.
     */
    fun joinGroup(newGroup: PieceGroup, oldLifeList: ArrayList<PieceItem>) {
        synchronized(pieces) {
            for (piece in oldLifeList) {
                pieces.removeIf { it.index == piece.index }
            }
            for (piece in newGroup.pieceList) {
                pieces.removeIf { it.index == piece.index }
            }
            newGroup.updateDragState(DragState.Normal)
            pieces.add(newGroup)
            // reversed() iterates a copy, so removing from pieces inside the loop is allowed. Any
            // item still listed in its parent's pieceList is dropped, leaving only the group in
            // the list.
            for (piece in pieces.reversed()) {
                if (piece.parent?.pieceList?.contains(piece) == true) {
                    pieces.removeIf { it.index == piece.index }
                }
            }
        }
        refreshLayoutList(andSave = true, isInit = true)
        sendEvent(PauseAction)
        SoundPlayer.play(SoundEffect.JoinGroup)
        ProgressSnapshot.save(detail, true)
    }

    /**
     * Unlinks a piece from its group in both directions. A group left with no members is removed
     * from pieces, so empty groups do not linger on the board.
     */
    fun detachFromParent(piece: PieceItem) {
        val group = piece.parent
        if (group != null) {
            piece.parent = null
            group.removePiece(piece)
            if (group.pieceList.isEmpty()) {
                synchronized(pieces) {
                    pieces.removeIf { it == group }
                }
            }
        }
    }


    /**
     * An empty list means "use the current tray", so callers pass emptyList() to resend it.
     * Passing a non-empty list sends that preview as is. The save schedules the unfiltered tray
     * whenever border mode is on or the list is empty, so non-border pieces are still saved.
     */
    fun refreshBottomList(list: List<PieceItem>, forceSave: Boolean) {
        var items = list
        if (items.isEmpty()) {
            items = getBottomPlaceHolderPieces(onlyBorder)
        }
        sendEvent(UpdateBottomListAction(items))
        if (forceSave) {
            var snapshot = items
            if (items.isEmpty() || onlyBorder) {
                snapshot = getBottomPlaceHolderPieces(false)
            }
            DelayedTaskScheduler.schedule("play_save_bottom_list") {
                ProgressPrefs.saveBottomList(this@PuzzleGameViewModel, snapshot)
            }
        }
    }

    /**
     * andSave controls recomputing the board and sending it; isInit controls scheduling the save.
     * When andSave is false the snapshot is empty, so any save falls back to the full unfiltered
     * board. The same fallback applies in border mode.
     */
    fun refreshLayoutList(andSave: Boolean, isInit: Boolean) {
        var snapshot: List<PieceItem> = emptyList()
        if (andSave) {
            snapshot = getLayoutPieces(onlyBorder)
            sendEvent(UpdateLayoutListAction(snapshot))
        }
        if (isInit) {
            var saveSnapshot = snapshot
            if (onlyBorder || snapshot.isEmpty()) {
                saveSnapshot = getLayoutPieces(false)
            }
            DelayedTaskScheduler.schedule("play_save_layout_list") {
                ProgressPrefs.saveLayoutList(this@PuzzleGameViewModel, saveSnapshot)
            }
        }
    }

    /**
     * Counts placed members, where a placed group counts all its pieces. Example: 50 of 120 gives
     * 50*100/120 = 41. While any item is unplaced the result is capped at 99, and it is never
     * below 1. The result is written to detail.attr, the UI state, the shared caches and the DAO.
     */
    fun updateProgress2() {
        var progress = 0
        var layoutCount = 0
        var isFinished = true
        synchronized(pieces) {
            for (p in pieces) {
                if (p.isPlaced) {
                    layoutCount += if (p is PieceGroup) p.pieceList.size else 1
                } else {
                    isFinished = false
                }
            }
        }
        if (layoutCount > 0) {
            // Integer division truncates, so 119 of 120 gives 99 even without the cap below.
            progress = layoutCount * 100 / rowCol.totalPieces
            if (!isFinished && progress >= 100) {
                progress = 99
            }
        }
        if (progress <= 0) {
            progress = 1
        }
        detail.attr.piece = rowCol.totalPieces
        detail.attr.updateProgress(progress)
        // Reads the value back from attr rather than using the local, so the UI shows whatever
        // updateProgress stored.
        progressState.intValue = detail.attr.progress
        if (!detail.attr.finished) {
            ProgressRepository.playingDetail = detail
            ProgressRepository.playingFinished = false
        } else if (detail.uuid == ProgressRepository.playingDetail?.uuid) {
            ProgressRepository.playingDetail = null
            ProgressRepository.playingFinished = true
        }
        synchronized(ProgressRepository.attrCache) {
            ProgressRepository.attrCache[detail.attr.uuid] = detail.attr
        }
        ProgressRepository.scope.launch {
            JigsawRepository.attrDao.insert(detail.attr)
        }
    }

    /**
     * Returns true the first time progress reaches or passes a threshold. Each check marks that
     * threshold and all lower ones. Example: 10% jumping to 90% returns true once and marks 85, 60
     * and 20, so a later 62% returns false.
     */
    fun checkMilestone(): Boolean {
        val p = detail.attr.progress
        var show = false
        if (p >= 85) {
            show = !shownMilestones.contains(85)
            shownMilestones.add(85)
            shownMilestones.add(60)
            shownMilestones.add(20)
        } else if (p >= 60) {
            show = !shownMilestones.contains(60)
            shownMilestones.add(60)
            shownMilestones.add(20)
        } else if (p >= 20) {
            show = !shownMilestones.contains(20)
            shownMilestones.add(20)
        }
        return show
    }
}
