package ao

import app.compare.Comparison

object DurationUtils {
    /** The comparison coded in a remote-config condition: -1 less, 1 greater, anything else equal. */
    @JvmStatic
    fun comparisonOf(code: Int): Comparison = when (code) {
        -1 -> Comparison.LESS
        1 -> Comparison.GREAT
        else -> Comparison.EQ
    }
}
