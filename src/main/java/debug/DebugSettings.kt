package debug

import kotlinx.coroutines.flow.MutableStateFlow

/** Debug mode: off until the settings' debug banner turns it on (ActionDispatcher(3)). Also read as DebugMgr.debugFlag. */
object DebugSettings {
    val debugMode = MutableStateFlow(false)

    val debugFlag: MutableStateFlow<Boolean>
        get() = debugMode
}

typealias DebugMgr = DebugSettings
