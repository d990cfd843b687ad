package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineUtils {

    // Work that outlives the screen that started it (saving data); one failure does not cancel the rest.
    private val appScope = CoroutineScope(SupervisorJob())

    /** When the activity last resumed (ActivityTimeObserver). */
    @JvmField
    var activityStartTime = 0L

    /**
     * Runs one step on the main thread and waits for it: steps change view-model state.
     */
    @JvmStatic
    suspend fun runStep(step: () -> Unit) {
        withContext(Dispatchers.Main.immediate) { step() }
    }

    /**
     * Starts block on the given dispatcher without waiting for it.
     */
    @JvmStatic
    fun launchOn(context: CoroutineContext, block: suspend (CoroutineScope) -> Unit): Job {
        return appScope.launch(context) { block(this) }
    }
}
