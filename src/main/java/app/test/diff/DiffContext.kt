/*
 * Keeps the prefix and suffix lengths and the expected string; the actual string passed to the
 * first constructor is not stored.
 */
package app.test.diff

import kotlin.math.max
import kotlin.math.min

class DiffContext {
    var prefixLength: Int = 0
    var suffixLength: Int = 0

    val expected: String?

    constructor(expected: String?, actual: String?) {
        this.expected = expected
    }

    constructor(prefixLength: Int, suffixLength: Int, expected: String?) {
        this.prefixLength = prefixLength
        this.suffixLength = suffixLength
        this.expected = expected
    }

    fun highlightDiff(actual: String): String {
        // The +1 cancels the extra count that ComparisonFailure puts into suffixLength.
        val actualMiddle = actual.substring(prefixLength, actual.length - suffixLength + 1)
        var diff = "[$actualMiddle]"

        // Expected
        if (prefixLength > 0) {
            // Context is capped at 20 characters per side, with ... marking a cut. It is taken
            // from expected, which matches the other string on those shared parts.
            val start = if (prefixLength > 20) "..." else ""
            diff = start + expected!!.substring(max(0, prefixLength - 20), prefixLength) + diff
        }
        if (suffixLength > 0) {
            var end = min(expected!!.length - suffixLength + 21, expected.length)
            val endPost = if (expected.length - suffixLength +1 < expected.length - 20) "..." else ""
            diff = diff + expected.substring(expected.length - suffixLength +1, end) + endPost
        }
        return diff
    }
}
