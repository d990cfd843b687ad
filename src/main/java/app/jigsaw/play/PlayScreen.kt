package app.jigsaw.play

import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.activity.compose.BackHandler
import app.theme.PlayThemeSelector
import androidx.compose.runtime.rememberCoroutineScope
import app.game.GameUpdateRef
import app.launch.ShareRouter
import app.puzzle.model.PuzzleBoardNotice
import app.puzzle.screen.PlayViewModel
import com.renleria.puzzle.data.model.JigsawDetail
import puzzle.drag.PlayState
import puzzle.ui.TipsController
import app.puzzle.event.LoadStatus
import app.puzzle.event.PiecePlaced
import app.puzzle.board.EffectCollector
import app.puzzle.ui.BoardState
import androidx.compose.runtime.CompositionLocalProvider
import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem
import piece.PieceCatalog
import piece.RowCol
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The play route's screen (ComposeLambda 1): the picture chosen on the select screen (GameUpdateRef), cut into the
 * chosen number of pieces by PuzzleGameViewModel, shown by PuzzleScreen (board, piece layers, overlays, error dialog).
 * This host builds what the screen works with: the view model, the drag state (PlayState) with its two drag layers,
 * the board and tray lists the view model's events fill, and the screen's flags. onPlay is called when a finished
 * picture is loaded, onExit leaves the screen (both kept in PlayViewModel).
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

    // Play time: PlayTimeObserver follows the screen's lifecycle; GameScreenDisposer records the time when it leaves.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(viewModel) {
        val observer = PlayTimeObserver(detail, mutableStateOf(true))
        lifecycleOwner.lifecycle.addObserver(observer)
        GameScreenDisposer(lifecycleOwner, observer, navigator, detail)
    }

    LaunchedEffect(viewModel) {
        // On entering: the play page and the network are reported; the init intent and the "enter_paint"
        // interstitial.
        reportDetailEvent(detail)
        (EnterPaintJob(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        viewModel.events.collect { event ->
            // PiecePlaced is for no collector of the board.
            if (event !is PiecePlaced) collector.emit(event)
            progress.value = detail.attr.progress.toFloat()
            // A picture already finished when its pieces load goes on to its complete screen; one finished here plays
            // its finish effect and reveal first (PlayFinishedTimeoutJob, the reveal's tap).
            if (event is app.puzzle.event.PlayInit && detail.attr.finished) onPlay()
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
    if (showContent.value) PlayControls(viewModel, store, session, finished, navigator, themeState, showPreview, onBack, detail, rewardOverlay)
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

/** The layout the select screen chose: its piece count, else the nearest square one. */
private fun rowColFor(pieceCount: Int): RowCol {
    PieceCatalog.findById(pieceCount)?.let { return it }
    val side = sqrt(pieceCount.toDouble()).roundToInt().coerceAtLeast(2)
    return PieceCatalog.pieces.firstOrNull { it.row == side } ?: RowCol(0, side, side)
}
