/*
 * On process start, stores the application as the shared app context and copies density, font
 * scale, screen size and status-bar height into WindowUtils. After that, activity lifecycle
 * callbacks keep AppContextHolder.currentActivity pointing at the activity last resumed.
 */
package com.renleria.puzzle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import appcontext.AppContextHolder
import display.WindowUtils

/** The app's process: holds the app context, the activity in front and the screen metrics the code reads. */
class PuzzleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.appContext = this
        val metrics = resources.displayMetrics
        WindowUtils.density = metrics.density
        WindowUtils.fontScale = resources.configuration.fontScale
        WindowUtils.screenWidth = metrics.widthPixels
        WindowUtils.screenHeight = metrics.heightPixels
        // getIdentifier returns 0 when the platform has no such dimen; then statusBarHeight keeps
        // whatever value WindowUtils already holds.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarId != 0) WindowUtils.statusBarHeight = resources.getDimensionPixelSize(statusBarId)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) { AppContextHolder.currentActivity = activity }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Clears only when the destroyed activity is still the one held: going from A to B, B
            // resumes before A is destroyed, and B must stay.
            override fun onActivityDestroyed(activity: Activity) {
                if (AppContextHolder.currentActivity === activity) AppContextHolder.currentActivity = null
            }
        })
    }
}
