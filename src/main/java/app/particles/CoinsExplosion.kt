/*
 * Draws a one-shot burst of coin images. A single Animatable runs once from 0 to 1, and every coin
 * reads it to move outward along its own angle and fade out. Each coin's size, angle and reach are
 * drawn at random once and kept while count stays the same.
 */
package app.particles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import res.AppSettings
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * [count] coin icons, each between [minSize] and [maxSize], burst out of [center] (root pixels) in all directions
 * and fade over [durationMillis]; [onFinish], if any, runs when the burst is over.
 */
@Composable
fun CoinsExplosion(
    minSize: Dp,
    maxSize: Dp,
    durationMillis: Int,
    center: Offset,
    count: Int,
    onFinish: (() -> Unit)?,
) {
    val progress = remember { Animatable(0f) }
    // Per coin: size, direction and travelled distance (in sizes), fixed for the burst.
    val coins = remember(count) {
        // Coin i gets an angle inside the i-th equal slice of the circle, jittered by a random
        // fraction. For example, with count 4, coin 1 and a draw of 0.5 give 2π·1.5/4 = 3π/4, so
        // the coins cover the whole circle.
        List(count) {
            Triple(
                minSize + (maxSize - minSize) * Random.nextFloat(),
                (2 * Math.PI * (it + Random.nextFloat()) / count).toFloat(),
                2f + 2f * Random.nextFloat(),
            )
        }
    }
    LaunchedEffect(Unit) {
        // onFinish is reached only after the animation completes; if the composable leaves first,
        // the effect is cancelled and onFinish is skipped.
        progress.animateTo(1f, tween(durationMillis, easing = LinearOutSlowInEasing))
        onFinish?.invoke()
    }
    // center is in pixels and the offset is in dp: center.x 300 at density 2 is 150dp, and taking
    // off half of a 20dp coin puts its left edge at 140dp.
    val density = LocalDensity.current.density
    Box(Modifier.fillMaxSize()) {
        coins.forEach { (size, angle, distance) ->
            Image(
                painter = painterResource(AppSettings.icon_coins),
                contentDescription = null,
                modifier = Modifier
                    .offset((center.x / density).dp - size / 2, (center.y / density).dp - size / 2)
                    .size(size)
                    .graphicsLayer {
                        // Reading progress in the layer block moves the coins without recomposing
                        // them. A 20dp coin at density 2 (40px) with distance 3 ends 120px from
                        // the centre, fully transparent by then.
                        val travelled = size.toPx() * distance * progress.value
                        translationX = cos(angle) * travelled
                        translationY = sin(angle) * travelled
                        alpha = 1f - progress.value
                    }
            )
        }
    }
}
