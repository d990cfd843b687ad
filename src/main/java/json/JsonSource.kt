package json

/**
 * A holder that may wrap a JSON array.
 */
interface JsonSource {
    fun isJsonArray(value: Any): Boolean
    fun asJsonArray(): Any
}
