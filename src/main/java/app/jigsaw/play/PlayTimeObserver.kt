/*
 * Links the lifecycle to the shared PlaySession and a visibility flag: stop hides and stamps
 * resumedAt, start shows and adds the stopped interval to playedTime, and the first resume binds
 * the session to the detail.
 */
package app.jigsaw.play

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renleria.puzzle.data.model.JigsawDetail
import session.PlaySession

/**
 * Play time observer.
 *
 */
class PlayTimeObserver(
    private val detail: JigsawDetail,
    private val visibleState: MutableState<Boolean>
) : DefaultLifecycleObserver {

    /**
     * Limits the binding in onResume to this instance's first resume.
     */
    private var bound = false

    override fun onStart(owner: LifecycleOwner) {
        visibleState.value = true

        // Zero means no stop was stamped; e.g. stopped at 1000 and started at 4000 adds 3000, then
        // the reset to 0 keeps that gap from counting twice.
        if (PlaySession.resumedAt > 0) {
            PlaySession.playedTime += (System.currentTimeMillis() - PlaySession.resumedAt).coerceAtLeast(
                0
            )
        }
        PlaySession.resumedAt = 0
    }

    override fun onStop(owner: LifecycleOwner) {
        visibleState.value = false
        PlaySession.resumedAt = System.currentTimeMillis()
    }

    /**
     * The first resume binds the session to this detail and resets its timers and counter.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (bound) return
        bound = true
        PlaySession.currentDetail = detail
        PlaySession.playedTime = System.currentTimeMillis()
        PlaySession.progress = detail.attr.progress
        PlaySession.resumedAt = 0
        PlaySession.counter = 0
    }
}
