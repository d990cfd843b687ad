package dispatch

import android.os.Handler
import android.os.Looper

/** The main-thread handler, made on first use. */
object HandlerHolder {
    @JvmStatic
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val handler: Handler get() = mainHandler.value

    /** Runs [task] on the main thread after [delayMs] ms. */
    @JvmStatic
    fun postDelayed(delayMs: Long, task: Runnable) {
        handler.postDelayed(task, delayMs)
    }
}
