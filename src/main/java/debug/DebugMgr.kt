package debug

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the debug tools are on (the settings' version taps turn them on). */
object DebugMgr {
    val debugFlag = MutableStateFlow(false)
}
