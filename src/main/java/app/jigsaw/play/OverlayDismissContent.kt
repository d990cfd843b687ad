package app.jigsaw.play

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** The dismiss layer over the board: a tap anywhere on it sets showOverlay back to false. */
class OverlayDismissContent(val showOverlay: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Box(
            Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null) { showOverlay.value = false }
        )
    }
}
