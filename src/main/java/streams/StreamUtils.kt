package streams

import java.io.Closeable

object StreamUtils {

    /**
     * Closes the stream, if any, and ignores what closing throws.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // ignored
        }
    }
}
