package puzzle.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import theme.AppColors

/**
 * Full-size spacer whose background color is derived from AppColors.background and the current
 * value of anim as its alpha.
 */
@Composable
fun FillSpacerContent(anim: Animatable<Float, AnimationVector1D>) {
            val fillElement = Modifier.fillMaxSize()
            val j = AppColors.background
            Spacer(fillElement.background(j.copy(alpha = anim.value), RectangleShape))
}
