package app.common

import java.util.concurrent.Executors

/** Runs small app tasks off the main thread, one after another. */
object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: () -> Any?) {
        executor.execute { task() }
    }
}
