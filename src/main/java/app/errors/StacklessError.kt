package app.errors

/**
 * Throwable that skips stack trace collection for kinds 0 and 1.
 */
class StacklessError : Throwable {
    val kind: Int

    /**
     * The superclass calls fillInStackTrace while kind still reads 0, so this constructor records
     * no trace for any kind.
     */
    constructor(message: String?, kind: Int) : super(message) {
        this.kind = kind
    }

    constructor(message: String) : super(message) {
        kind = 2
        // The superclass constructor ran before kind was set, so the trace is collected here.
        fillInStackTrace()
    }

    override fun fillInStackTrace(): Throwable = when (kind) {
        0, 1 -> {
            synchronized(this) {}
            this
        }
        else -> super.fillInStackTrace()
    }
}
