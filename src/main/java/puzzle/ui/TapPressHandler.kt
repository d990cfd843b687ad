/*
 * Installs tap detection on a pointer input scope and passes each tap offset to a
 * PieceLayoutListener built from the play state with mode 4.
 */
package puzzle.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.jigsaw.play.PieceLayoutListener
import puzzle.drag.PlayState

@Suppress("UNCHECKED_CAST")
class TapPressHandler(private val owner:PlayState):suspend (PointerInputScope)->Unit
{
    override suspend fun invoke(scope:PointerInputScope)
    {
        scope.detectTapGestures(onTap=PieceLayoutListener(owner, 4) as (Offset)->Unit)
    }
}
