/*
 * Assertion error for two strings whose message pinpoints where they differ. The message getter
 * measures the shared prefix and suffix, then passes the original message and both strings, each
 * cut down to its bracketed differing middle with shared context around it, to s_2.W.
 */
package app.test.diff

import com.moloco.sdk.internal.publisher.s_2
import kotlin.math.min

class ComparisonFailure(
    message: String?,
    val expected: String,
    val actual: String
) : AssertionError(message) {

    companion object {
        private const val serialVersionUID: Long = 1L
    }

    override val message: String
        get() {
            val context: DiffContext = DiffContext(expected, actual)

            val oldMessage: String? = super.message

            if (expected == null || actual == null || expected.equals(other = actual)) {
                return s_2.W(oldMessage, expected, actual)
            }
            // Length of the common prefix
            context.prefixLength = 0
            val end = min(expected.length, actual.length)
            while (context.prefixLength < end && expected[context.prefixLength] == actual[context.prefixLength]) {
                context.prefixLength = context.prefixLength + 1
            }
            // Walk back over the common suffix; overlapping context is not allowed
            var expectedIndex = expected.length - 1
            var actualIndex = actual.length - 1
            while (actualIndex >= context.prefixLength && expectedIndex >= context.prefixLength &&
                expected[expectedIndex] == actual[actualIndex]
            ) {
                actualIndex--
                expectedIndex--
            }
            // expectedIndex stops on the last differing character, so suffixLength is one more
            // than the shared suffix. For abcXdef vs abcYdef this gives prefix 3, suffixLength 4
            // and the output abc[Y]def.
            context.suffixLength = expected.length - expectedIndex
            return s_2.W(
                oldMessage,
                context.highlightDiff(expected),
                context.highlightDiff(actual)
            )
        }
}
