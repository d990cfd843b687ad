/*
 * Fills a Compose keyframes spec for a Float that runs from 0 to 1. invoke sets the duration and
 * delay, pins 0 at time 0, then adds frames that split both value and time into steps equal parts,
 * all with the same easing. An instance is passed to keyframes(...), which calls invoke on its
 * config.
 */
package app.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

class KeyframeConfigurer(
  val durationMillis: Int,
  val delayMillis: Int,
  val easing: Easing,
  val steps: Int
) : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {

  override fun invoke(keyframesSpecConfig: KeyframesSpec.KeyframesSpecConfig<Float>) {
   with(keyframesSpecConfig) {
    keyframesSpecConfig.durationMillis = this@KeyframeConfigurer.durationMillis
    keyframesSpecConfig.delayMillis = this@KeyframeConfigurer.delayMillis
    0.0f at 0 using easing

    // Steps outside 1 to 4 add nothing more, leaving only the start frame. With 3 steps over 1000
    // ms, integer division gives frames 0.333 at 333 and 0.667 at 666, then 1.0 at 1000.
    when (steps) {
      1 ->
          1.0f at durationMillis using easing
      2 -> {
          val inc = 1.0f / steps
          inc at durationMillis / steps using easing
          1.0f at durationMillis using easing
      }
      3 -> {
          val inc = 1.0f / steps
          val stepTime = durationMillis / steps
          inc at stepTime using easing
          inc * 2 at stepTime * 2 using easing
          1.0f at durationMillis using easing
      }
      4 -> {
          val inc = 1.0f / steps
          val stepTime = durationMillis / steps
          inc at stepTime using easing
          inc * 2 at stepTime * 2 using easing
          inc * 3 at stepTime * 3 using easing
          1.0f at durationMillis using easing
      }
    }
   }
  }
}
