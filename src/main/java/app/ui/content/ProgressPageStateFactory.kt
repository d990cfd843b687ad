/*
 * Keeps a list page's load state across recreation by saving only the state's name.
 */
package app.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

object ProgressPageStateFactory {
    /**
     * Saves e.g. "Error"; restore rebuilds a new page state by calling valueOf on that name.
     */
    private val saver = Saver<CollectionBean2, String>(
        save = { it.loadState.value.name },
        restore = { CollectionBean2(ContentLoadState.valueOf(it)) }
    )

    /** A page state that outlives recompositions and configuration changes. */
    @Composable
    fun rememberState(): CollectionBean2 = rememberSaveable(saver = saver) { CollectionBean2() }
}
