package app.anim

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

/**
 * The drag code's tween runner (also named animation.DurationUtils animate/animateFrom and puzzle.anim
 * DurationUtils.animateProgress): runs from [from] to [to] in [duration] ms, handing each value to [onUpdate], then
 * calls [onStart] (the end action: its callers pass what runs once the animation is done). [reverse] is taken as
 * the callers pass it; the tween is linear either way.
 */
object DurationUtils {
    suspend fun animate(
        from: Float,
        to: Float,
        duration: Int,
        reverse: Boolean = false,
        onStart: (() -> Any?)? = null,
        onUpdate: (Float) -> Any? = {},
    ) {
        animate(from, to, animationSpec = tween(duration, easing = LinearEasing)) { value, _ ->
            onUpdate(value)
        }
        onStart?.invoke()
    }
}
