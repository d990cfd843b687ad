/*
 * Result holding the data of a finished download; its equality and hash code follow that data, and
 * the data may be null.
 */
package download

class DownloadSuccess(val data: Any?) : DownloadResult() {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> {
                return true
            }

            other !is DownloadSuccess -> {
                return false
            }

            data != other.data -> {
                return false
            }

            else -> {}
        }
        return true
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, which agrees with equals treating two null-data successes as
        // equal.
        return if (data == null) 0 else data.hashCode()
    }

    override fun toString(): String {
        return "Success(data=$data)"
    }
}
