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
}
