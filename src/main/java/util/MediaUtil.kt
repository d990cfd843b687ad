/*
 * Holds the device's SDK level, read once when the object initialises.
 */
package util

import android.os.Build

object MediaUtil {
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT
}
