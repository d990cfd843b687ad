package app.jigsaw.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.derivedStateOf
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.SideEffect
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import puzzle.config.detectDragGestures
import puzzle.drag.DragArea
import puzzle.drag.DragController
import puzzle.drag.ListDragHandler
import puzzle.ui.PointerDispatcher
import puzzle.ui.measure
import puzzle.ui.BorderOffsetLambda
import app.theme.PlayThemeSelector
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import puzzle.ui.TipsMeasurePolicy
import androidx.compose.ui.layout.Layout
import androidx.compose.runtime.rememberCoroutineScope
import app.game.GameUpdateRef
import app.launch.ShareRouter
import app.puzzle.model.PuzzleBoardNotice
import app.puzzle.screen.PlayViewModel
import com.renleria.puzzle.data.model.JigsawDetail
import puzzle.drag.PlayState
import puzzle.ui.TipsController
import app.puzzle.event.BringTopZOrderAction
import app.puzzle.event.DragStartAction
import app.puzzle.event.DropInBottomListAction
import app.puzzle.event.DropInLayoutAction
import app.puzzle.event.LoadStatus
import app.puzzle.event.PieceJoinGroupAction
import app.puzzle.event.PlacedInLayoutAction
import app.puzzle.event.PlayInit
import app.puzzle.event.PiecePlaced
import app.puzzle.board.EffectCollector
import app.puzzle.ui.BoardState
import androidx.compose.runtime.CompositionLocalProvider
import app.puzzle.event.UpdateBottomListAction
import app.puzzle.event.UpdateLayoutListAction
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import piece.DragState
import piece.PieceCatalog
import piece.RowCol
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The play route's screen (ComposeLambda 1): the picture chosen on the select screen (GameUpdateRef), cut into the
 * chosen number of pieces by PuzzleGameViewModel, shown by PuzzleScreen (board, piece layers, overlays, error dialog).
 * This host builds what the screen works with: the view model, the drag state (PlayState) with its two drag layers,
 * the board and tray lists the view model's events fill, and the screen's flags. onPlay is called when the picture is
 * finished, onExit leaves the screen (both kept in PlayViewModel).
 */
@Composable
fun JigsawPlayScreen(onPlay: () -> Any?, onExit: () -> Any?) {
    val detail = GameUpdateRef.detail ?: return
    val rowCol = remember(GameUpdateRef.pieceCount) { rowColFor(GameUpdateRef.pieceCount) }
    val viewModel: PuzzleGameViewModel = viewModel(
        key = "play_${detail.uuid}_${rowCol.id}", factory = DetailViewModelFactory(detail, rowCol)
    )
    val scope = rememberCoroutineScope()
    val topPieces = remember(viewModel) { mutableStateListOf<PuzzlePiece>() }
    val bottomPieces = remember(viewModel) { mutableStateListOf<PuzzlePiece>() }
    val store = remember(viewModel) {
        PlayState(viewModel, scope, MIN_SCALE, MAX_SCALE, TOUCH_SLOP_DP, DRAG_SCALE_DP, topPieces, bottomPieces, 0f)
    }
    val layoutList = remember(viewModel) { mutableStateListOf<PieceItem>() }
    val bottomList = remember(viewModel) { mutableStateListOf<PieceItem>() }
    val uiState by viewModel.state.collectAsState()
    val session = remember(viewModel) { mutableStateOf(uiState) }
    session.value = uiState
    val progress = remember(viewModel) { mutableStateOf<Float?>(detail.attr.progress.toFloat()) }
    val finished = remember(viewModel) { derivedStateOf { session.value.state == LoadStatus.Finished } }
    val loading = remember(viewModel) {
        derivedStateOf { session.value.state != LoadStatus.Success && session.value.state != LoadStatus.Finished && session.value.state != LoadStatus.Error }
    }
    val showContent = remember(viewModel) { derivedStateOf { !loading.value } }
    val callbacks = remember(onPlay, onExit) { PlayViewModel(onPlay, onExit) }
    val navigator = remember(viewModel) { TipsController(mutableStateOf(false), mutableStateOf(false)) }
    // The play theme (localPlayTheme; the picker changes it), the "+N tips" reward overlay, and the view model's
    // board events through EffectCollector (lists, hints flying pieces, tidy, the rewarded ad when no hint is left).
    val themeState = remember(viewModel) { mutableStateOf(PlayThemeSelector.selectedTheme()) }
    val rewardOverlay = remember(viewModel) { BoardState() }
    val collector = remember(viewModel) {
        EffectCollector(
            layoutList, bottomList, navigator, store, viewModel, mutableStateOf<Any?>(false), rewardOverlay,
            mutableStateOf(false), mutableStateOf<Any?>(null), mutableStateOf(false), mutableStateOf(false),
        )
    }
    // The new-user tips guide and the tips timer run while the board is played (AutoPlayTipsJob).
    val playing = remember(viewModel) { derivedStateOf { showContent.value && !finished.value } }
    LaunchedEffect(playing.value) { AutoPlayTipsJob(playing, navigator)(this) }
    // Back: closes the picture's preview, then the reset confirmation, else quits (PuzzleActionLambda 0).
    val showPreview = remember(viewModel) { mutableStateOf(false) }
    val confirmReset = remember(viewModel) { mutableStateOf(false) }
    val totalPieceCount = remember(viewModel) { derivedStateOf { session.value.jigsawData?.pieces?.size ?: 0 } }
    val remainPieceCount = remember(viewModel) {
        derivedStateOf { bottomList.count { !it.isPlaceHolder } + layoutList.sumOf { if (it is PieceGroup) it.pieceList.count { p -> !p.isPlaced } else if (it.isPlaced) 0 else 1 } }
    }
    val onBack = remember(viewModel) { PuzzleActionLambda(showPreview, confirmReset, remainPieceCount, totalPieceCount, 0) }
    BackHandler(onBack = onBack)

    // Once finished, PlayFinishedTimeoutJob lets the finish effect play out (4 s), then the complete screen opens.
    val finishShown = remember(viewModel) { mutableStateOf(false) }
    LaunchedEffect(finished.value) {
        (PlayFinishedTimeoutJob(finished, finishShown, detail, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    LaunchedEffect(viewModel) {
        // On entering: the init intent and the "enter_paint" interstitial (J26).
        (EnterPaintJob(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        viewModel.events.collect { event ->
            // PiecePlaced is for no collector of the board.
            if (event !is PiecePlaced) collector.emit(event)
            progress.value = detail.attr.progress.toFloat()
            if (detail.attr.finished) onPlay()
        }
    }

    CompositionLocalProvider(localPlayTheme provides themeState.value) { Box(Modifier.fillMaxSize()) {
    PuzzleScreen(
        store, showContent, viewModel, finished, loading, session, layoutList, bottomList, detail,
        remember { PuzzleBoardNotice(mutableStateOf(true)) },
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) }, callbacks, remember { mutableStateOf(false) }, navigator, topPieces,
        remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
        remember { mutableStateOf(null) }, bottomPieces, progress,
    )()
    if (showContent.value) PlayControls(viewModel, store, session, finished, navigator, themeState, showPreview, onBack)
    } }
}

/** Board zoom limits and the drag thresholds (dp) PlayState hands its drag targets. */
private const val MIN_SCALE = 1f
private const val MAX_SCALE = 4f
private const val TOUCH_SLOP_DP = 24f
private const val DRAG_SCALE_DP = 0f

/**
 * The play of detail is finished and its finish effect is over (DeferredAction 3, 4 s after PlayFinishedTimeoutJob;
 * DetailProgressAction 1, the finish reveal's end): the results page is reported and the complete screen opens.
 */
fun reportPlayFinished(detail: JigsawDetail) {
    if (detail.attr.finished) {
        val bundle = android.os.Bundle()
        bundle.putString("id", detail.uuid)
        bundle.putInt("piece_number", detail.attr.piece)
        app.analytics.Analytics.logEvent(bundle, "picture_results_page")
        ShareRouter.getDetail()
    }
}

/**
 * The board and the tray until the first commit's board (puzzle.ui.showPlayContent, AdBoxContent) builds, wired to
 * the drag machinery as PlayState says: the board's frame is the Container area and the board in it the Content area
 * (its DragController holds the layout list's pieces), the tray's frame the Bottom area and its row the BottomList
 * area; pointer events go through PointerDispatcher. A piece being dragged is drawn on the drag layer (PuzzleBoardContent)
 * and not here.
 */
@Composable
fun InterimBoard(
    viewModel: PuzzleGameViewModel,
    store: PlayState,
    layoutList: SnapshotStateList<PieceItem>,
    bottomList: SnapshotStateList<PieceItem>,
) {
    val uiState by viewModel.state.collectAsState()
    val data = uiState.jigsawData ?: return
    val density = LocalDensity.current
    // The play theme (stored by UpdateThemeAction): the screen's background, the board's colour and border.
    val theme = localPlayTheme.current
    val borderWidth = with(density) { 1.dp.toPx() }
    val boardScale = remember(store) { mutableStateOf(store.scale) }
    val listState = rememberLazyListState()
    val tray = store.getState(DragArea.BottomList) as ListDragHandler
    tray.listState = listState
    tray.scale2 = TRAY_SLOT_DP
    tray.originX = remember(data) { data.pieces.maxOfOrNull { it.sWidth }?.toFloat() ?: 0f }
    tray.originY = remember(data) { data.pieces.maxOfOrNull { it.sHeight }?.toFloat() ?: 0f }
    tray.pieces = ArrayList(bottomList)
    val content = store.getState(DragArea.Content) as DragController
    val items = layoutList.toList()
    SideEffect { content.updateItems(items) }

    Column(Modifier.fillMaxSize().background(theme.colors.background)) {
        Box(
            Modifier.fillMaxWidth().weight(1f)
                .onGloballyPositioned(remember(store) { PieceLayoutListener(store, 3) } as (LayoutCoordinates) -> Unit)
                .pointerInput(store) {
                    detectDragGestures(
                        PointerDispatcher(store, 4), PointerDispatcher(store, 5),
                        PointerDispatcher(store, 6), PointerDispatcher(store, 7),
                    )
                },
        ) {
            // The board: the picture's frame, fitted to the width less the padding (TipsMeasurePolicy writes the
            // board's scale, screen pixels per board pixel, and a cell's width into the store).
            val padding = with(density) { 16.dp.roundToPx() }
            Layout(
                content = {
                    Box(
                        Modifier
                            .drawBehind(remember(theme, borderWidth) { BorderOffsetLambda(theme, borderWidth) } as DrawScope.() -> Unit)
                            .testTag("play_board")
                            .onGloballyPositioned {
                                boardScale.value = store.scale
                                PieceLayoutListener(store, 6)(it)
                            }
                            .graphicsLayer(remember(store) { PieceLayoutListener(store, 7) } as GraphicsLayerScope.() -> Unit),
                    ) {
                        for (item in layoutList) {
                            if (item.dragState != DragState.Normal) continue
                            BoardPiece(item, boardScale.value, density.density)
                        }
                    }
                },
                modifier = Modifier.fillMaxSize(),
                measurePolicy = remember(store, data, padding) {
                    TipsMeasurePolicy(0, padding, data.width.toFloat() / data.height, data.width, data.rowCol.col, store)
                },
            )
        }
        // The tray: loose pieces in a row; a piece is pulled up out of it to be dragged.
        Box(
            Modifier.fillMaxWidth().height(96.dp).background(Color(0xFFD9CFC0))
                .onGloballyPositioned(remember(store) { PieceLayoutListener(store, 1) } as (LayoutCoordinates) -> Unit),
        ) {
            LazyRow(
                Modifier.fillMaxSize().testTag("play_tray")
                    .onGloballyPositioned(remember(store) { PieceLayoutListener(store, 2) } as (LayoutCoordinates) -> Unit)
                    // Ahead of the row's own scrolling (Initial pass): a vertical pull lifts the piece under the finger
                    // out of the tray; a sideways move is left to the row.
                    .pointerInput(store) {
                        awaitEachGesture {
                            val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                            var pulled = Offset.Zero
                            var start: PointerInputChange? = null
                            while (start == null) {
                                val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id }
                                if (change == null || !change.pressed || change.isConsumed) return@awaitEachGesture
                                pulled += change.positionChange()
                                if (abs(pulled.y) > viewConfiguration.touchSlop && abs(pulled.y) > abs(pulled.x)) {
                                    change.consume()
                                    start = change
                                } else if (abs(pulled.x) > viewConfiguration.touchSlop) {
                                    return@awaitEachGesture
                                }
                            }
                            PointerDispatcher(store, 0)(start, down.position)
                            while (true) {
                                val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id }
                                if (change == null) {
                                    PointerDispatcher(store, 2)(start, start.position)
                                    break
                                }
                                if (!change.pressed) {
                                    PointerDispatcher(store, 1)(change, change.position)
                                    break
                                }
                                PointerDispatcher(store, 3)(change, change.positionChange())
                                change.consume()
                            }
                        }
                    },
                state = listState,
            ) {
                items(bottomList, key = { it.index }) { item ->
                    val geom = measure(item, TRAY_SLOT_DP, tray.originX, tray.originY)
                    SideEffect { item.offsetX = geom.offsetX; item.offsetY = geom.offsetY }
                    Box(
                        Modifier.size(TRAY_SLOT_DP.dp)
                            .testTag("tray_piece")
                            .semantics { contentDescription = "piece ${item.index}" }
                    ) {
                        val image = item.image
                        if (image != null && item.dragState == DragState.Normal) {
                            Image(
                                image, null,
                                Modifier.offset { IntOffset(geom.offsetX, geom.offsetY) }.size(geom.width.dp, geom.height.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** A tray slot's side, dp. */
private const val TRAY_SLOT_DP = 88f

/** The layout the select screen chose: its piece count, else the nearest square one. */
private fun rowColFor(pieceCount: Int): RowCol {
    PieceCatalog.findById(pieceCount)?.let { return it }
    val side = sqrt(pieceCount.toDouble()).roundToInt().coerceAtLeast(2)
    return PieceCatalog.pieces.firstOrNull { it.row == side } ?: RowCol(0, side, side)
}

private fun SnapshotStateList<PieceItem>.replaceWith(list: List<*>) {
    val items = list.filterIsInstance<PieceItem>()
    clear()
    addAll(items)
}

/** One board item: a piece, or a group's pieces, each at its own spot moved by the item's offset. */
@Composable
private fun BoardPiece(item: PieceItem, scale: Float, density: Float) {
    val members = if (item is PieceGroup) item.pieceList.toList() else listOf(item)
    for (piece in members) {
        val image = piece.image ?: continue
        Image(
            image, null,
            Modifier
                .offset { IntOffset(((piece.left + item.offsetX) * scale).roundToInt(), ((piece.top + item.offsetY) * scale).roundToInt()) }
                .size((piece.width * scale / density).dp, (piece.height * scale / density).dp)
                .testTag(if (item.isPlaced) "board_piece_placed" else "board_piece")
                .semantics { contentDescription = "board piece ${piece.index}" },
            contentScale = ContentScale.FillBounds,
        )
    }
}
