package customevent

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.session.condition.EventType

object CustomEventManager {
    /** Usage value -> (event key -> event), rebuilt by CommonUtils.parseCustomEvents; the map is its own lock. */
    val eventMap: MutableMap<EventType, SnapshotStateMap<String, CustomEvent>> = HashMap()
}
