package app.jigsaw.play

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.detectDragGestures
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
import app.game.GameUpdateRef
import app.puzzle.event.BringTopZOrderAction
import app.puzzle.event.DragStartAction
import app.puzzle.event.DropInBottomListAction
import app.puzzle.event.DropInLayoutAction
import app.puzzle.event.LoadStatus
import app.puzzle.event.PieceJoinGroupAction
import app.puzzle.event.PlacedInLayoutAction
import app.puzzle.event.PlayInit
import app.puzzle.event.PlayInit as PiecesLoadedEvent
import app.puzzle.event.UpdateBottomListAction
import app.puzzle.event.UpdateLayoutListAction
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import piece.DragState
import piece.PieceCatalog
import piece.RowCol
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import play.onQuitPaint
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The play route's screen (ComposeLambda 1): the picture chosen on the select screen (GameUpdateRef), cut into the
 * chosen number of pieces by PuzzleGameViewModel; the board above, the tray of loose pieces below. A tray piece pulled
 * up onto the board stays where it is dropped; dropped near its own spot it snaps there and is placed; dropped next to
 * a neighbour in the right place it joins it into a group that then moves as one. onPlay is called when the picture
 * is finished, onExit leaves the screen.
 * (puzzle/drag's DragController / DragController2 and the PuzzleScreen / PuzzleBoardContent parts take this over once
 * they build; until then the gestures below send the view model the same intents.)
 */
@Composable
fun JigsawPlayScreen(onPlay: () -> Any?, onExit: () -> Any?) {
    val detail = GameUpdateRef.detail ?: return
    val rowCol = remember(GameUpdateRef.pieceCount) { rowColFor(GameUpdateRef.pieceCount) }
    val viewModel: PuzzleGameViewModel = viewModel(
        key = "play_${detail.uuid}_${rowCol.id}", factory = DetailViewModelFactory(detail, rowCol)
    )
    val layoutList = remember(viewModel) { mutableStateListOf<PieceItem>() }
    val bottomList = remember(viewModel) { mutableStateListOf<PieceItem>() }
    val uiState by viewModel.state.collectAsState()
    val progress = remember(viewModel) { mutableStateOf(detail.attr.progress) }

    LaunchedEffect(viewModel) {
        // On entering: the init intent and the "enter_paint" interstitial (J26).
        (EnterPaintJob(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        viewModel.events.collect { event ->
            when (event) {
                is PiecesLoadedEvent -> {
                    layoutList.replaceWith(event.layoutList)
                    bottomList.replaceWith(event.bottomList)
                }
                is UpdateLayoutListAction -> layoutList.replaceWith(event.list)
                is UpdateBottomListAction -> bottomList.replaceWith(event.list)
            }
            progress.value = detail.attr.progress
            if (detail.attr.finished) onPlay()
        }
    }

    // Back quits the picture (J26: the "quit_paint" interstitial by its rules, then back).
    val remainPieces = remember(viewModel) { derivedStateOf { bottomList.size + layoutList.count { !it.isPlaced } } }
    val totalPieces = remember(viewModel) { derivedStateOf { bottomList.size + layoutList.size } }
    BackHandler { onQuitPaint(remainPieces, totalPieces) }

    val data = uiState.jigsawData
    val drag = remember(viewModel) { TrayDrag() }
    val density = LocalDensity.current
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize().background(Color(0xFFEDE7DD))) {
        Box(Modifier.fillMaxWidth().padding(8.dp)) {
            Text(
                "${progress.value}%",
                Modifier.align(Alignment.Center).testTag("play_progress"),
            )
        }
        if (data == null || uiState.state != LoadStatus.Success && uiState.state != LoadStatus.Finished) {
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                Text("Loading…", Modifier.testTag("play_loading"))
            }
            return@Column
        }
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // The board: the picture's frame, fitted to the width; scale maps board pixels to screen pixels.
            Box(
                Modifier.align(Alignment.Center).fillMaxWidth().padding(16.dp)
                    .aspectRatio(data.width.toFloat() / data.height)
                    .background(Color(0x33000000))
                    .testTag("play_board")
                    .onGloballyPositioned {
                        drag.boardOrigin = it.positionInRoot()
                        drag.boardScale = it.size.width.toFloat() / data.width
                        drag.boardSize = Offset(it.size.width.toFloat(), it.size.height.toFloat())
                    }
                    .pointerInput(viewModel) {
                        var moving: PieceItem? = null
                        detectDragGestures(
                            onDragStart = { pos ->
                                val s = drag.boardScale
                                // The topmost loose piece (last drawn) under the finger.
                                moving = layoutList.lastOrNull { item ->
                                    !item.isPlaced && item.canDrag() && item.pieceRects().any { r ->
                                        pos.x >= (r.first + item.offsetX) * s && pos.x <= (r.first + r.third + item.offsetX) * s &&
                                            pos.y >= (r.second + item.offsetY) * s && pos.y <= (r.second + r.fourth + item.offsetY) * s
                                    }
                                }?.also {
                                    viewModel.handleIntent(DragStartAction(it, true))
                                    viewModel.handleIntent(BringTopZOrderAction(listOf(it)))
                                }
                            },
                            onDrag = { change, amount ->
                                val item = moving ?: return@detectDragGestures
                                change.consume()
                                drag.rest.x += amount.x / drag.boardScale
                                drag.rest.y += amount.y / drag.boardScale
                                val dx = drag.rest.x.toInt()
                                val dy = drag.rest.y.toInt()
                                drag.rest.x -= dx
                                drag.rest.y -= dy
                                item.updateOffset(item.offsetX + dx, item.offsetY + dy)
                            },
                            onDragEnd = {
                                moving?.let { settle(viewModel, it, layoutList) }
                                moving = null
                                drag.rest.x = 0f
                                drag.rest.y = 0f
                            },
                            onDragCancel = { moving = null },
                        )
                    },
            ) {
                for (item in layoutList) {
                    BoardPiece(item, drag.boardScale, density.density)
                }
            }
        }
        // The tray: loose pieces in a row; a piece is pulled up out of it to be dragged.
        LazyRow(Modifier.fillMaxWidth().height(96.dp).background(Color(0xFFD9CFC0)).testTag("play_tray")) {
            items(bottomList, key = { it.index }) { item ->
                Box(
                    Modifier.size(88.dp).padding(4.dp)
                        .testTag("tray_piece")
                        .semantics { contentDescription = "piece ${item.index}" }
                        .onGloballyPositioned { drag.slotOrigin[item.index] = it.positionInRoot() }
                        .pointerInput(item) {
                            awaitEachGesture {
                                val down = awaitFirstDown(requireUnconsumed = false)
                                var over = Offset.Zero
                                val start = awaitVerticalTouchSlopOrCancellation(down.id) { change, slop ->
                                    change.consume()
                                    over = Offset(0f, slop)
                                } ?: return@awaitEachGesture
                                val origin = drag.slotOrigin[item.index] ?: Offset.Zero
                                item.updateDragState(DragState.DragOver)
                                viewModel.handleIntent(DragStartAction(item, false))
                                drag.item.value = item
                                drag.pointer.value = origin + start.position
                                drag(start.id) { change ->
                                    change.consume()
                                    drag.pointer.value = origin + change.position
                                }
                                drag.item.value = null
                                dropFromTray(viewModel, item, drag, layoutList)
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    item.image?.let {
                        Image(it, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                    }
                }
            }
        }
    }
    // The piece being pulled from the tray, under the finger, at the board's scale.
    drag.item.value?.let { item ->
        val s = drag.boardScale
        val p = drag.pointer.value
        Box(Modifier.offset { IntOffset((p.x - item.width * s / 2).roundToInt(), (p.y - item.height * s / 2).roundToInt()) }) {
            item.image?.let {
                Image(it, null, Modifier.size(with(density) { (item.width * s).toDp() }, with(density) { (item.height * s).toDp() }))
            }
        }
    }
    }
}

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

/** The drag in progress from the tray, and where the board and the tray slots lie on the screen. */
private class TrayDrag {
    val item = mutableStateOf<PieceItem?>(null)
    val pointer = mutableStateOf(Offset.Zero)
    val slotOrigin = HashMap<Int, Offset>()
    var boardOrigin = Offset.Zero
    var boardSize = Offset.Zero
    var boardScale by mutableStateOf(1f)
    /** The part of a board drag below one board pixel, carried to the next move. */
    val rest = MutableOffset()
}

private class MutableOffset {
    var x = 0f
    var y = 0f
}

/** (left, top, width, height) of each piece an item is made of, in board pixels, before its offset. */
private fun PieceItem.pieceRects(): List<Quad> =
    (if (this is PieceGroup) pieceList else listOf(this)).map { Quad(it.left, it.top, it.width, it.height) }

private data class Quad(val first: Int, val second: Int, val third: Int, val fourth: Int)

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

/**
 * A tray piece let go: over the board it goes onto the board where the finger is (DropInLayoutAction), then snaps or
 * joins (settle); anywhere else it goes back to the tray.
 */
private fun dropFromTray(viewModel: PuzzleGameViewModel, item: PieceItem, drag: TrayDrag, layoutList: List<PieceItem>) {
    val p = drag.pointer.value - drag.boardOrigin
    val s = drag.boardScale
    if (p.x < 0f || p.y < 0f || p.x > drag.boardSize.x || p.y > drag.boardSize.y) {
        viewModel.handleIntent(DropInBottomListAction(item, -1, false))
        return
    }
    // The piece's centre lands under the finger; its offset is how far that is from its own spot.
    val x = (p.x / s - item.width / 2f).roundToInt()
    val y = (p.y / s - item.height / 2f).roundToInt()
    item.updateOffset(x - item.left, y - item.top)
    viewModel.handleIntent(DropInLayoutAction(item, true))
    settle(viewModel, item, layoutList)
}

/**
 * A board item let go: close enough to its own spot, it snaps there and is placed (PlacedInLayoutAction); else, lying
 * next to neighbours as they lie to their own spots, it joins them into one group (PieceJoinGroupAction); else it
 * stays loose where it is.
 */
private fun settle(viewModel: PuzzleGameViewModel, item: PieceItem, layoutList: List<PieceItem>) {
    val snap = maxOf(8, minOf(item.pieceRects().first().third, item.pieceRects().first().fourth) / 4)
    if (abs(item.offsetX) <= snap && abs(item.offsetY) <= snap) {
        item.updateOffset(0, 0)
        viewModel.handleIntent(PlacedInLayoutAction(item, true))
        return
    }
    val partners = layoutList.filter { it !== item && !it.isPlaced && item.checkJoin(it) }
    if (partners.isEmpty()) return
    val anchor = partners.first()
    val group = PieceGroup().apply {
        updatePlace(2)
        scale = item.scale
        // The dropped piece takes its partner's offset, so the pieces fit exactly.
        updateOffset(anchor.offsetX, anchor.offsetY)
        addPiece(item)
    }
    partners.forEach { group.addPiece(it) }
    val old = ArrayList<PieceItem>(partners)
    old.add(item)
    viewModel.handleIntent(PieceJoinGroupAction(group, old))
}
