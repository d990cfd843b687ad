/*
 * Draws a loading indicator of three equal square slots in a row, each holding a shaped surface
 * scaled by its own animated value from one shared infinite transition.
 */
package app.ui.loading

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import app.animation.rememberReverseAnimation

/**
 * The size parameter sets the whole row. Each slot is size.height square, so a dot is never taller
 * than the row, and durationMillis is halved before it reaches each animation.
 */
@Composable
fun LoadingDots(
    modifier: Modifier,
    durationMillis: Int = 1400,
    delayMillis: Int = 160,
    size: DpSize,
    color: Color,
    shape: Shape = RoundedCornerShape(50),
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The three values share a duration and differ only in the second argument, taken from
    // delayMillis. With the defaults, each has 700 and they get 0, 160 and 320.
    val dotSize by infiniteTransition.rememberReverseAnimation(durationMillis / 2, 0)
    val dotSize2 by infiniteTransition.rememberReverseAnimation(durationMillis / 2, delayMillis)
    val dotSize3 by infiniteTransition.rememberReverseAnimation(durationMillis / 2, delayMillis * 2)
    Row(
        modifier = modifier.size(size),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(DpSize(size.height, size.height)), contentAlignment = Alignment.Center) {
            // The animated value multiplies both sides, so 0.5 in a 20 dp tall row gives a 10 dp
            // dot centered in its slot.
            Surface(
                modifier = Modifier.size(DpSize(size.height, size.height) * dotSize),
                shape = shape,
                color = color,
            ) {

            }
        }
        // The gap is an eleventh of the row width, so 110 dp gives 10 dp, and SpaceEvenly splits
        // whatever width remains.
        Spacer(Modifier.width(size.width / 1f / 11f))
        Box(modifier = Modifier.size(DpSize(size.height, size.height)), contentAlignment = Alignment.Center) {
            Surface(
                modifier = Modifier.size(DpSize(size.height, size.height) * dotSize2),
                shape = shape,
                color = color,
            ) {

            }
        }
        Spacer(Modifier.width(size.width / 1f / 11f))
        Box(modifier = Modifier.size(DpSize(size.height, size.height)), contentAlignment = Alignment.Center) {
            Surface(
                modifier = Modifier.size(DpSize(size.height, size.height) * dotSize3),
                shape = shape,
                color = color,
            ) {

            }
        }
    }

}
