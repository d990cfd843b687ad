/*
 * Connects the result screen's event flow to its Compose states by collecting it with a mode 0
 * EffectCollector built from this job's fields, passed in the same order.
 */
package app.puzzle.board

import androidx.compose.runtime.MutableState
import effect.EffectViewModel as CoinsViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects the result screen's events into the given states. */
class ObserveEventsJob(
    val viewModel: ResultViewModel,
    val contentState: MutableState<Any?>,
    val contentFlag: MutableState<Boolean>,
    val extraState: MutableState<Any?>,
    val extraFlag: MutableState<Boolean>,
    val scope: CoroutineScope,
    val coinsViewModel: CoinsViewModel,
    val dialogFlag: MutableState<Boolean>,
    val previewState: MutableState<Any?>,
    val previewFlag: MutableState<Boolean>,
    val bitmapState: MutableState<Any?>,
    val bitmapFlag: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // collect suspends while the flow keeps emitting, so this job runs until the flow ends or
        // its coroutine is cancelled; the collector uses the scope field for rewarded ads, not the
        // coroutineScope argument.
        viewModel.events.collect(
            EffectCollector(
                contentState,
                contentFlag,
                extraState,
                extraFlag,
                scope,
                coinsViewModel,
                dialogFlag,
                previewState,
                previewFlag,
                bitmapState,
                bitmapFlag
            )
        )
    }
}
