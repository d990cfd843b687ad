package app.jigsaw.play

import androidx.compose.runtime.Composable
import puzzle.ui.AnimatedVisibilityContent

/** Contents the play screen shows in its slots. */
object PlayScreenSlots {
    /** While the puzzle loads: the loading veil. */
    val loadingContent: @Composable () -> Unit = { AnimatedVisibilityContent.loading() }
}
