/*
 * Gives the Library header one CollectionHolder that is kept across recompositions of its caller.
 */
package header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import fd.CollectionHolder

/** The Library header's collapse state. */
object StateDialog {
    @Composable
    fun rememberHeaderState(): CollectionHolder = remember { CollectionHolder() }
}
