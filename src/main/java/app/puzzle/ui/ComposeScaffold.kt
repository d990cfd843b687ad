package app.puzzle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composes content in its own restart scope. Called as a function, it lays the content out in a box with
 * [modifier]; `content` adds no layout node, so the content's modifiers act on the caller's layout.
 */
object ComposeScaffold {
    @Composable
    operator fun invoke(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
        Box(modifier) { content() }
    }

    @Composable
    fun content(content: @Composable () -> Unit) {
        content()
    }
}
