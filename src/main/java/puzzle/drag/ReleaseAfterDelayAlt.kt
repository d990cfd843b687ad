/*
 * After a 150 ms delay, resets the given drag animation state and then removes it from the play
 * state's overlay list.
 */
package puzzle.drag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import anim.DragAnimationState

class ReleaseAfterDelayAlt(
    private val animation: DragAnimationState,
    private val playState: PlayState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        animation.reset()
        playState.overlayList.remove(animation)
    }
}
