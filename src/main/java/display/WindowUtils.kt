/*
 * Keeps screen metrics as mutable fields and offers two lookups: a dimension resource in pixels,
 * and the current window bounds. The bounds come from the live activity through
 * WindowMetricsCalculator, or else fall back to a Rect of screenWidth by screenHeight.
 */
package display

import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator
import appcontext.AppContextHolder

object WindowUtils {
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var density: Float = 0f
    var fontScale: Float = 1.0f
    var cachedDimension: Int = 0
    var statusBarHeight: Int = 0

    var isTablet: Boolean = false
    var isLandscape: Boolean = false

    fun getDimensionSize(dimenId: Int): Int {
        // Both id 0 and any Throwable thrown during the lookup yield 0, so a caller cannot tell a
        // failure from a zero-size dimension.
        return try {
            if (dimenId != 0) {
                AppContextHolder.appContext.resources.getDimensionPixelSize(dimenId)
            } else {
                0
            }
        } catch (e: Throwable) {
            0
        }
    }

    fun getWindowBounds(): Rect {
        val calculator = WindowMetricsCalculator.getOrCreate()
        // A finishing or destroyed activity is treated as absent.
        val activity = AppContextHolder.currentActivity?.takeIf {
            !it.isFinishing && !it.isDestroyed
        }
        return if (activity != null) {
            calculator.computeCurrentWindowMetrics(activity).bounds
        } else {
            // screenWidth and screenHeight start at 0, so before they are assigned the fallback is
            // an empty Rect.
            Rect(0, 0, screenWidth, screenHeight)
        }
    }
}
