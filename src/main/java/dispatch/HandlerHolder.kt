package dispatch

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** The main-thread handler, and one on a background thread (LibraryLoadTracker's delayed reports), made on first use. */
object HandlerHolder {
    @JvmStatic
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val backgroundHandler: Lazy<Handler> = lazy { Handler(HandlerThread("background").apply { start() }.looper) }

    @JvmStatic
    val handler: Handler get() = mainHandler.value

    /** Runs [task] on the main thread after [delayMs] ms. */
    @JvmStatic
    fun postDelayed(delayMs: Long, task: Runnable) {
        handler.postDelayed(task, delayMs)
    }
}
