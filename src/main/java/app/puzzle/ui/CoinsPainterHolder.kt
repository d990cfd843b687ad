package app.puzzle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * Painter for a drawable resource id.
 */
object CoinsPainterHolder {
    @Composable
    fun painter(id: Int): Painter = painterResource(id)

    @Composable
    fun loadPainter(id: Int): Painter = painter(id)
}

/** The same painter under the name the list tiles use. */
@Composable
fun drawablePainter(id: Int): Painter = CoinsPainterHolder.painter(id)
