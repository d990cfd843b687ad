/*
 * Shows the loading content over the whole area while isLoading holds true. When it turns false,
 * the content fades out over 500 ms before leaving composition.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/* ==================================================
 * Loading Overlay
 * ================================================== */
@Composable
internal fun showLoading(isLoading: State<Boolean>) {
    // Appearing uses AnimatedVisibility's default enter transition; only the exit is set here.
    AnimatedVisibility(
        visible = isLoading.value,
        modifier = Modifier.fillMaxSize(),
        exit = fadeOut(animationSpec = tween(500))
    ) {

        AnimatedVisibilityContent.loading()
    }
}
