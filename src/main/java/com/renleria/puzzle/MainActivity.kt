package com.renleria.puzzle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.launch.ShowNavHost
import app.session.AppLifecycleObserver
import app.usage.ActivityTimeObserver
import app.usage.UsageLifecycleObserver

/** The launcher: the whole app is the composition that ShowNavHost roots; usage is timed over its lifecycle. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (mode in 0..2) lifecycle.addObserver(UsageLifecycleObserver(mode))
        lifecycle.addObserver(AppLifecycleObserver())
        lifecycle.addObserver(ActivityTimeObserver())
        lifecycle.addObserver(app.startup.AdLifecycleObserver(lifecycle, 2))
        setContent { ShowNavHost() }
    }
}
