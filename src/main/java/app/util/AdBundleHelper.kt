package app.util

import kotlin.math.abs

/** Float comparison for DragTarget.updateLayout. */
object AdBundleHelper {
    fun nearlyEqual(a: Float, b: Float, epsilon: Float): Boolean = abs(a - b) <= epsilon
}
