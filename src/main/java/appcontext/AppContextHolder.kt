package appcontext

import android.app.Activity
import android.content.Context

/** The application context and the activity in front, set by the app's Application at start. */
object AppContextHolder {
    lateinit var appContext: Context
    var currentActivity: Activity? = null
}
