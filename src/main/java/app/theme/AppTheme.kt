package app.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The app's theme around its whole content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** Shows content while visible holds true. */
@Composable
fun VisibleContent(visible: State<Boolean>, content: @Composable () -> Unit) {
    AnimatedVisibility(visible.value) { content() }
}
