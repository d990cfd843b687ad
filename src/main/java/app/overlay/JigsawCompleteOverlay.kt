package app.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A full-screen layer above the flying coins for the collection-complete effect. */
@Composable
fun JigsawCompleteOverlay(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) { content() }
}
