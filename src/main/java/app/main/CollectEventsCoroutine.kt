package app.main

import kotlinx.coroutines.CoroutineScope
import app.launch.MainViewModel
import screenstate.ScreenState

/**
 * Collects viewModel.events in the launching scope.
 */
class CollectEventsCoroutine(
    val viewModel: MainViewModel,
    val states: ScreenState
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns only when the flow completes or the coroutine is cancelled.
        viewModel.events.collect(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2(states, 5)
        )
    }
}
