package app.animation

import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.Composer

private val easeInOut = CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f)

fun InfiniteTransition.rememberReverseAnimation(
  durationMillis: Int,
  repetitions: Int,
  composer: Composer,
  changed: Int,
  defaults: Int
): InfiniteTransition.TransitionAnimationState<*, *> {
  // Reverse mode plays 0 to 1 and then 1 back to 0 on alternate repeats.
  val mode = RepeatMode.Reverse
  composer.r(-889900082)
  // When bit 0x20 of defaults is set, repetitions is ignored and 0 is used.
  val repeatCount = if (defaults and 0x20 != 0) 0 else repetitions
  val easing = EasingKt.a
  composer.r(913951129)
  // The comparisons run in this order because each one records its value in the composer.
  val durationChanged =
      (0xe000 and changed xor 0x6000) > 16384 && composer.v(durationMillis) || changed and 0x6000 == 16384
  val delayChanged =
      (0x70000 and changed xor 0x30000) > 131072 && composer.v(0) || changed and 0x30000 == 131072
  val initialBits = changed and 0x70
  val initialChanged = (initialBits xor 0x30) > 32 && composer.t(0.0f) || changed and 0x30 == 32
  val easingChanged =
      (0xe000000 and changed xor 0x6000000) > 67108864 && composer.q(easing) || changed and 0x6000000 == 67108864
  val stepsChanged = (changed and 0x1c00 xor 0xc00) > 2048 && composer.v(1) || changed and 0xc00 == 2048
  val targetBits = changed and 0x380
  val targetChanged = (targetBits xor 0x180) > 256 && composer.t(1.0f) || changed and 0x180 == 256
  val invalid = initialChanged or (durationChanged or delayChanged) or easingChanged or stepsChanged or targetChanged
  var remembered = composer.H()
  if (invalid || remembered === Composer.Companion.a) {
      // The configurer is rebuilt only when an input changed or nothing is remembered yet; delay 0
      // and a single step are fixed here.
      remembered = KeyframeConfigurer(durationMillis, 0, easing, 1)
      composer.C(remembered)
  }
  @Suppress("UNCHECKED_CAST")
  val configure = remembered as (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit
  // This closes the inner group opened before the change checks; the outer group is closed just
  // before returning.
  composer.o()
  val spec = AnimationSpecKt.b(configure)
  // The repeat count reaches InfiniteRepeatableSpec negated, so 3 is passed as -3.
  val state = InfiniteTransitionKt.a(
      this,
      0.0f,
      1.0f,
      InfiniteRepeatableSpec(spec, mode, repeatCount * -1),
      "",
      composer,
      changed and 0xe or 0x6008 or initialBits or targetBits or 0x1000,
      0
  )
  composer.o()
  return state
}
