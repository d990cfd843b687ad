package intent

/** Sent by home when it appears. */
class InitIntent private constructor() {
    companion object {
        @JvmField
        val instance = InitIntent()
    }
}
