/*
 * Holds one wheel entry's optional RowCol, placeholder flag and key.
 */
package app.lazy

import piece.RowCol

data class WheelInfo(
    val rowCol: RowCol?,
    val placeHolder: Boolean,
    val key: String,
)
