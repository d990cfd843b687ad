/*
 * Lifecycle observer whose m callback clears the shared AppContextHolder.stopTime to null.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AppContextHolder

class StopTimeResetObserver : DefaultLifecycleObserver {
    override fun m(owner: LifecycleOwner) {
        AppContextHolder.stopTime = null
    }
}
