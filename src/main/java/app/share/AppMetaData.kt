package app.share

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

class AppMetaData {
    val metaData: Bundle

    constructor(context: Context) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // A manifest with no meta-data entries leaves this null. The empty bundle keeps later
        // lookups free of null checks.
        metaData = applicationInfo.metaData ?: Bundle.EMPTY
    }

    constructor() {
        metaData = Bundle()
    }

    /**
     * Returns the value of the Firebase Sessions enabled flag from android manifest. Returns `null`
     * if the flag is not specified in manifest.
     */
    fun isFirebaseSessionsEnabled(): Boolean? {
        // The key check keeps an absent flag (null) apart from an explicit false, since getBoolean
        // also returns false for a missing key.
        return if (metaData.containsKey("firebase_sessions_enabled"))  {
            metaData.getBoolean(
                "firebase_sessions_enabled"
            )
        } else null
    }
}
