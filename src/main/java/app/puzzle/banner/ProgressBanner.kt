package app.puzzle.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.ui.clickable.fixStatusBarPadding
import com.renleria.puzzle.R
import app.jigsaw.play.PuzzleGameViewModel

/**
 * The play screen's progress banner over the board: the picture's progress in percent, once it is known (null
 * before). kind is the banner's place (2: the play screen).
 */
class ProgressBanner(
    val kind: Int,
    val progress: State<Float?>,
    val viewModel: PuzzleGameViewModel,
) {
    @Composable
    operator fun invoke() {
        val value = progress.value ?: return
        // Under the top bar (its height is play_piece_drag_top_limit_padding).
        Box(Modifier.fillMaxWidth().fixStatusBarPadding(top = dimensionResource(R.dimen.play_piece_drag_top_limit_padding))) {
            Text("${value.toInt()}%", Modifier.align(Alignment.TopCenter).testTag("play_progress"))
        }
    }
}
