package app.puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One full-size layer over what was emitted before it in the enclosing box (banners, dialogs, overlays). */
@Composable
fun OverlayLayer(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) { content() }
}
