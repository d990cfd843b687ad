package content

import androidx.compose.runtime.Composable

/** A piece of composable content drawn in its caller's scope S (a Box, a Row, a Column). */
interface AnimatedVisibilityContent<S> {
    @Composable
    fun S.invoke()
}
