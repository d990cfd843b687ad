/*
 * Result holding the exception that ended a download; its equality and hash code follow that
 * exception alone.
 */
package download

class DownloadFailure(val error: Exception) : DownloadResult() {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> {
                return true
            }

            other !is DownloadFailure -> {
                return false
            }

            // Uses the exception's equals, which Throwable does not override, so usually only the
            // same exception instance matches.
            error != other.error -> {
                return false
            }

            else -> {}
        }
        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Failed(error=" + this.error + ")"
    }
}
