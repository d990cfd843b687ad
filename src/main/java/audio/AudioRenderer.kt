package audio

import android.os.Handler

/**
 * Media3 audio renderer: its listener calls go through eventDispatcher.
 */
interface AudioRenderer {
    val eventDispatcher: EventDispatcher

    class EventDispatcher(val handler: Handler?, val listener: ((Int, Exception) -> Unit)?)
}
