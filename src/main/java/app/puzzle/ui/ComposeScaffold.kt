package app.puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One layer of a screen: [content] laid out in a box with [modifier]. */
@Composable
fun ComposeScaffold(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier) { content() }
}
