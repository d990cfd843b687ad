/*
 * Draws a confetti celebration of three konfetti bursts over the whole view. Each composition
 * draws a fresh particle count and relative start point for every burst. All three bursts share
 * one four-colour list and a 100 ms emitter.
 */
package app.jigsaw.play

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.ranges.random

/**
 * The left burst starts at x 0.20–0.35, y 0.60–0.70. The centre burst starts at x 0.45–0.55, y
 * 0.25–0.35, and has 80–90 particles at speed 55. The right burst starts at x 0.65–0.80, y
 * 0.35–0.45. Each inclusive integer draw is divided by 100, so a draw of 27 becomes 0.27 of the
 * view.
 */
object ConfettiBurstContent {
    @JvmField
    val instance: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxSize()
        val random = Random.Default
        val firstAmount = IntRange(40, 60).random(random)
        val firstX = IntRange(20, 35).random(random) / 100.0f
        val firstY = IntRange(60, 70).random(random) / 100.0f
        val firstColors = listOf(16572810, 16740973, 16003181, 11832815)
        val unit = TimeUnit.MILLISECONDS
        // The emitter's duration is konfetti's burst: 100 ms.
        val firstEmitter: EmitterConfig = Emitter(100L, unit).max(firstAmount)
        val first = Party(speed = 30.0f, colors = firstColors, position = Position.Relative(firstX.toDouble(), firstY.toDouble()), emitter = firstEmitter)
        val secondAmount = IntRange(80, 90).random(random)
        val secondX = IntRange(45, 55).random(random) / 100.0f
        val secondY = IntRange(25, 35).random(random) / 100.0f
        val secondColors = listOf(16572810, 16740973, 16003181, 11832815)
        val secondEmitter: EmitterConfig = Emitter(100L, unit).max(secondAmount)
        val second = Party(speed = 55.0f, colors = secondColors, position = Position.Relative(secondX.toDouble(), secondY.toDouble()), emitter = secondEmitter)
        val thirdAmount = IntRange(40, 60).random(random)
        val thirdX = IntRange(65, 80).random(random) / 100.0f
        val thirdY = IntRange(35, 45).random(random) / 100.0f
        val thirdColors = listOf(16572810, 16740973, 16003181, 11832815)
        val thirdEmitter: EmitterConfig = Emitter(100L, unit).max(thirdAmount)
        val third = Party(speed = 30.0f, colors = thirdColors, position = Position.Relative(thirdX.toDouble(), thirdY.toDouble()), emitter = thirdEmitter)
        KonfettiView(modifier, listOf(first, second, third))
    }
}
