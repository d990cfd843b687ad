/*
 * Composable extension that animates a Float from 0 to 1 and back without end on an
 * InfiniteTransition. It uses a single-step keyframe track from KeyframeConfigurer with
 * FastOutSlowInEasing.
 */
package app.animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

private val easeInOut = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)

@Composable
fun InfiniteTransition.rememberReverseAnimation(
  durationMillis: Int,
  repetitions: Int = 0
): State<Float> {
  val mode = RepeatMode.Reverse
  val repeatCount = repetitions
  val easing = FastOutSlowInEasing
  // Remembered per duration, so recomposition reuses the same configurer; steps 1 gives only the 0
  // and 1 frames.
  val configure = remember(durationMillis, easing) { KeyframeConfigurer(durationMillis, 0, easing, 1) }
  val spec = keyframes(configure)
  // Reverse mode plays every other iteration backward, so the value swings 0 to 1 to 0.
  // repetitions becomes the StartOffset, so the default 0 starts at once.
  val state = animateFloat(
      0.0f,
      1.0f,
      InfiniteRepeatableSpec(spec, mode, StartOffset(repeatCount)),
      ""
  )
  return state
}
