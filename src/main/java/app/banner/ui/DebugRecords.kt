package app.banner.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.MeasurePolicy
import app.debug.DebugRecord
import app.debug.DebugRecorder

/** Puts DebugRecorder's records, oldest first, in the debug overlay's list. */
fun loadRecords(list: SnapshotStateList<DebugRecord>) {
    val records = DebugRecorder.records()
    list.clear()
    list.addAll(records)
}

/** The debug overlay's record list: one record under the other from the top, each as wide as the list. */
val RecordListMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0)) }
    layout(constraints.maxWidth, constraints.maxHeight) {
        var y = 0
        placeables.forEach {
            it.placeRelative(0, y)
            y += it.height
        }
    }
}
