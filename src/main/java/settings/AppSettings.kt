package settings

import appcontext.AppContextHolder

/** Install facts the push module reports. */
class AppSettings private constructor() {
    /** True when this install is the app's first (no update has replaced it since). */
    val isFirstInstall: Boolean
        get() {
            val context = AppContextHolder.appContext
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return info.firstInstallTime == info.lastUpdateTime
        }

    companion object {
        private val settings by lazy { AppSettings() }

        @JvmStatic
        fun getInstance(): AppSettings = settings
    }
}
