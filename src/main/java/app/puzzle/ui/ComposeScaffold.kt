package app.puzzle.ui

import androidx.compose.runtime.Composable

/**
 * Composes content in its own restart scope and adds no layout node, so state read inside it
 * recomposes only this part and the content's modifiers act on the caller's layout.
 */
object ComposeScaffold {
    @Composable
    fun content(content: @Composable () -> Unit) {
        content()
    }
}
