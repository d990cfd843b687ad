package app.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

/**
 * Splits durationMillis into steps equal keyframes from 0 to 1, all with the same easing; steps
 * outside 1 to 4 leave only the keyframe at 0.
 */
class KeyframeConfigurer(
  val durationMillis: Int,
  val delayMillis: Int,
  val easing: Easing,
  val steps: Int
) : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {

  override fun invoke(keyframesSpecConfig: KeyframesSpec.KeyframesSpecConfig<Float>) {
    keyframesSpecConfig.a = durationMillis
    keyframesSpecConfig.b = delayMillis
    keyframesSpecConfig.a(0, 0.0f).b = easing

    when (steps) {
      1 ->
          keyframesSpecConfig
              .a(durationMillis, 1.0f).b = easing
      2 -> {
          val inc = 1.0f / steps
          keyframesSpecConfig
              .a(
                  durationMillis / steps,
                  inc
              ).b = easing
          // The final keyframe uses durationMillis rather than a multiple of the step time, so
          // integer rounding never shortens the animation.
          keyframesSpecConfig
              .a(
                  durationMillis,
                  1.0f
              ).b = easing
      }
      3 -> {
          val inc = 1.0f / steps
          // Integer division: 1000 ms over 3 steps gives keyframes at 333 and 666 ms.
          val stepTime = durationMillis / steps
          keyframesSpecConfig.a(stepTime, inc).b = easing
          keyframesSpecConfig
              .a(
                  stepTime * 2,
                  inc * 2
              ).b = easing
          keyframesSpecConfig
              .a(
                  durationMillis,
                  1.0f
              ).b = easing
      }
      4 -> {
          val inc = 1.0f / steps
          val stepTime = durationMillis / steps
          keyframesSpecConfig.a(stepTime, inc).b = easing
          keyframesSpecConfig
              .a(
                  stepTime * 2,
                  inc * 2
              ).b = easing
          keyframesSpecConfig
              .a(
                  stepTime * 3,
                  inc * 3
              ).b = easing
          keyframesSpecConfig
              .a(
                  durationMillis,
                  1.0f
              ).b = easing
      }
    }
  }
}
