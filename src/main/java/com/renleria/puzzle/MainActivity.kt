package com.renleria.puzzle

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.intent.NotificationIntentHandler
import app.launch.ComposeLambdaHolder
import app.launch.ShareRouter
import app.session.AppLifecycleObserver
import app.usage.ActivityTimeObserver
import app.usage.UsageLifecycleObserver
import com.renleria.messagefcm.FcmMessageImpl
import push.PushListener

/**
 * The launcher: the whole app is the composition that ComposeLambdaHolder.content roots (ShowNavHost); usage is timed over its lifecycle.
 * It takes push actions: a notification it is opened from navigates by its action.
 */
class MainActivity : ComponentActivity(), PushListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (mode in 0..2) lifecycle.addObserver(UsageLifecycleObserver(mode))
        lifecycle.addObserver(AppLifecycleObserver())
        lifecycle.addObserver(ActivityTimeObserver())
        lifecycle.addObserver(app.startup.AdLifecycleObserver(lifecycle, 2))
        setContent(content = ComposeLambdaHolder.content as @Composable () -> Unit)
        (NotificationIntentHandler.lazyHolder.value as FcmMessageImpl?)?.run { init(this@MainActivity); setListener(this@MainActivity) }
        // The NavHost takes the commands once it composes.
        ShareRouter.launcher.prepare()
        NotificationIntentHandler.handleNotificationIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        NotificationIntentHandler.handleNotificationIntent(intent)
    }
}
