package env

import app.cache.KeyValueStore
import app.session.RemoteSettings
import app.settings.ActionDispatcher

/** The app's environment: the "appEnv" store (install time, last version), remote settings, and this launch's time. */
object SystemInfo {
    val envStore: KeyValueStore by lazy { ActionDispatcher(6).invoke() as KeyValueStore }

    val remoteSettings: RemoteSettings by lazy { ActionDispatcher(9).invoke() as RemoteSettings }

    // When this process was launched; 0 until first set.
    @JvmField
    var launchTime = 0L
}
