package app.jigsaw.ui

import ads.DebugLoggerHub
import androidx.compose.runtime.MutableState
import app.grid.rowcol.RowColDiff
import effect.EffectState
import app.puzzle.board.ReleaseTrackState
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector acting on [state]; [kind] picks how an emitted value is handled. */
class StateCollector(
    val state: MutableState<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 accepts only the RowColDiff object; any other value throws.
                if (value as RowColDiff != RowColDiff) throw NoWhenBranchMatchedException()
                state.value = true
            }

            1 -> {
                (state.value as Function0<Unit>).invoke()
            }

            else -> {
                val effect = value as EffectState
                if (effect.show) {
                    val listener = DebugLoggerHub.interstitial
                    // A hidden effect and the case of no listener are always applied at once.
                    // Deferral happens only while a listener's interstitial is showing.
                    if (listener != null && listener.showing) {
                        // Apply the effect only once the current ad is released.
                        val listener2 = DebugLoggerHub.interstitial
                        if (listener2 != null) {
                            listener2.listener = ReleaseTrackState(state, effect)
                        }
                    } else {
                        state.value = effect
                    }
                } else {
                    state.value = effect
                }
            }
        }
    }
}
