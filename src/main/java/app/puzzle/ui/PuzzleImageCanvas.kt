package app.puzzle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.ui.clickable.clickableWithDefaults
import coil.compose.AsyncImage

/**
 * A picture's preview over the screen (ComposableSlot's default mode): [image] drawn at [scale] on a dimmed page; a
 * tap on the picture calls [onClick], a tap beside it [onDismiss].
 */
@Composable
fun PuzzleImageCanvas(image: String?, scale: Float, onClick: () -> Unit, onDismiss: () -> Any?) {
    Box(Modifier.fillMaxSize().background(Color(0x99000000)).clickableWithDefaults { onDismiss() }) {
        AsyncImage(
            model = image,
            contentDescription = "picture preview",
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.align(Alignment.Center).fillMaxWidth().scale(scale).clickableWithDefaults { onClick() }
        )
    }
}
