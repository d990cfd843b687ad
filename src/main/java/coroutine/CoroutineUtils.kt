/*
 * Provides one shared scope on the Default dispatcher for launched work that outlives its caller,
 * plus a blocking bridge.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** The app-wide coroutine helpers that DelayedTaskScheduler and the play view model call. */
object CoroutineUtils {
    /**
     * A SupervisorJob keeps one failing child from cancelling the scope or its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun launch(context: CoroutineContext = kotlin.coroutines.EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(context, block = block)

    /**
     * Blocks the calling thread until block returns its value.
     */
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)
}
