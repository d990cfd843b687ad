package app.ui.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A list page's state (ProgressScaffold shows by it); it starts Loading. */
class CollectionBean2(initial: ContentLoadState = ContentLoadState.Loading) {
    @JvmField
    val loadState: MutableState<ContentLoadState> = mutableStateOf(initial)
}
