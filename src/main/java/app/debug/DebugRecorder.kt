package app.debug

import debug.DebugSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The debug overlay's records (BannerStats): while debug mode is on (overlayVisible), each analytics event reported
 * is kept, and recordsUpdated changes so that the overlay loads them again.
 */
object DebugRecorder {
    val overlayVisible: StateFlow<Boolean> get() = DebugSettings.debugMode

    private val records = ArrayList<DebugRecord>()
    private val updated = MutableStateFlow(0)
    val recordsUpdated: StateFlow<Int> get() = updated

    fun record(title: String, detail: String) {
        if (!overlayVisible.value) return
        synchronized(records) { records.add(DebugRecord(title, detail)) }
        updated.value++
    }

    fun records(): List<DebugRecord> = synchronized(records) { records.toList() }
}
