package app.select

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import app.grid.rowcol.RowColChanged
import app.grid.rowcol.RowColDiff
import app.grid.rowcol.RowColDiffChanged
import app.grid.rowcol.SelectedConfirm
import app.jigsaw.ui.PictureSelectLogger
import app.jigsaw.ui.PieceResolver
import app.jigsaw.ui.PuzzleViewModel
import app.lazy.ConfirmDialogHost
import app.lazy.SelectBottomBar
import coil.compose.AsyncImage
import jigsaw.store.JigsawRepository
import piece.PieceCatalog
import session.PlaySession

/**
 * The selectScreen route: the picked picture above the piece-count panel (SelectBottomBar). The wheel starts at the
 * saved layout (PieceResolver) and its picks reach PuzzleViewModel (RowColChanged); the button sends
 * RowColDiffChanged, and the view model's RowColDiff opens the "start new?" dialog, whose confirm sends
 * SelectedConfirm.
 */
@Composable
fun SelectScreen() {
    val detail = remember { PlaySession.currentDetail ?: JigsawRepository.currentDetail } ?: return
    val viewModel: PuzzleViewModel = viewModel(key = "select_${detail.uuid}") { PuzzleViewModel(detail) }
    val initRowCol = remember(detail) { PieceResolver.resolvePiece(detail) }
    val curRowCol = remember(detail) { mutableStateOf(initRowCol) }
    val showDialog = remember { mutableStateOf(false) }

    // The select page is reported and its wheel sounds (PictureSelectLogger).
    LaunchedEffect(detail) { PictureSelectLogger(detail)(this) }
    LaunchedEffect(viewModel) {
        viewModel.effectFlow.collect { if (it == RowColDiff) showDialog.value = true }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(
            model = detail.bean.thumbUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            contentScale = ContentScale.Fit,
        )
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            SelectBottomBar(
                detail = detail,
                rowColList = PieceCatalog.pieces,
                initRowCol = initRowCol,
                curRowColProvider = { curRowCol.value },
                onSelect = { rowCol ->
                    curRowCol.value = rowCol
                    viewModel.handleIntent(RowColChanged(rowCol))
                },
                confirmClick = { viewModel.handleIntent(RowColDiffChanged(initRowCol, curRowCol.value)) },
            )
        }
    }

    ConfirmDialogHost(showDialog = showDialog) {
        viewModel.handleIntent(SelectedConfirm(initRowCol, curRowCol.value))
    }
}
