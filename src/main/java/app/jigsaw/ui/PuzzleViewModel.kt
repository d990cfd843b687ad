package app.jigsaw.ui

import androidx.lifecycle.ViewModel
import app.cache.CacheProvider
import app.game.GameUpdateRef
import app.grid.rowcol.RowColChanged
import app.grid.rowcol.RowColDiff
import app.grid.rowcol.RowColDiffChanged
import app.grid.rowcol.SelectIntent
import app.grid.rowcol.SelectedConfirm
import app.launch.AdFlow
import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The select screen's view model: the layout picked on the wheel, and Play. Play continues the saved layout, or
 * starts the picture anew; when a new layout would drop unfinished progress it first sends [RowColDiff] ("start
 * new?"), and the dialog's confirm sends [SelectedConfirm].
 */
class PuzzleViewModel(val detail: JigsawDetail) : ViewModel() {
    private val effects = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val effectFlow: SharedFlow<Any> get() = effects

    var rowCol: piece.RowCol? = null

    fun handleIntent(intent: SelectIntent) {
        when (intent) {
            is RowColChanged -> rowCol = intent.rowCol
            is RowColDiffChanged -> {
                val attr = detail.attr
                val changed = intent.curRowCol.index != intent.initRowCol.index
                if (changed && attr.progress > 0 && !attr.finished) {
                    effects.tryEmit(RowColDiff)
                } else {
                    // Same layout on an unfinished picture continues it; otherwise it starts anew.
                    handleIntent(SelectedConfirm(if (changed || attr.finished) intent.curRowCol else null, intent.curRowCol))
                }
            }
            is SelectedConfirm -> {
                // A given initRowCol starts the picture anew: its progress is cleared.
                if (intent.initRowCol != null) {
                    val attr = detail.attr
                    attr.clearProgress()
                    JigsawRepository.saveAttr(attr)
                }
                val pieceCount = intent.curRowCol.pieceCount
                GameUpdateRef.update(detail, pieceCount)
                AdFlow.instance.showAdFlow(detail, intent.curRowCol)
                CacheProvider.store().putInt("last_piece", pieceCount)
            }
        }
    }
}
