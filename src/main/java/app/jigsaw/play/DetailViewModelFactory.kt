/*
 * Ignores the requested modelClass and always builds a PuzzleGameViewModel from the stored detail
 * and rowCol, casting it to T unchecked.
 */
package app.jigsaw.play

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renleria.puzzle.data.model.JigsawDetail
import piece.RowCol

class DetailViewModelFactory(
    private val detail: JigsawDetail,
    private val rowCol: RowCol
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PuzzleGameViewModel(detail, rowCol) as T
    }
}
