package app.launch

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/** The SharedTransitionScope that the screens under ToolbarContent share (null outside it). */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedTransitionScope = staticCompositionLocalOf<SharedTransitionScope?> { null }

/** Gives content the shared-transition scope of the layout around it. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ToolbarContent(scope: SharedTransitionScope, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalSharedTransitionScope provides scope, content = content)
}
