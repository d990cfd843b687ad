package appinfo

import app.settings.ActionDispatcher

/** The app's info (package, version, whether the version changed, memory), made once on first use by ActionDispatcher(7). */
object AppInfo {
    private val info by lazy { ActionDispatcher(7).invoke() as app.session.AppInfo }

    fun get(): app.session.AppInfo = info
}
