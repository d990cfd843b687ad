package puzzle.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** The theme picker's backdrop: a tap outside the panel closes it. */
class ThemeStateEffect(private val visibleState: MutableState<Boolean>) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures { visibleState.value = false }
    }
}
