package puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

/** The contents the play screen's AnimatedVisibility overlays show. */
object AnimatedVisibilityContent {
    /** The loading veil: a spinner in the middle of a dimmed full-size box. */
    @Composable
    fun loading() {
        Box(Modifier.fillMaxSize().background(Color(0x33000000)).testTag("play_loading"), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
