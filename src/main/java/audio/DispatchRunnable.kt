package audio

/**
 * Delivers one renderer event (kind 6: audio sink error) to the dispatcher's listener on its handler.
 */
class DispatchRunnable(
    private val dispatcher: AudioRenderer.EventDispatcher,
    private val error: Exception,
    private val kind: Int
) : Runnable {
    override fun run() {
        dispatcher.listener?.invoke(kind, error)
    }
}
