package com.renleria.puzzle

import adcore.BannerCallback
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.intent.NotificationIntentHandler
import app.launch.ComposeLambdaHolder
import app.launch.ShareRouter
import app.session.AppLifecycleObserver
import app.usage.ActivityTimeObserver
import app.usage.UsageLifecycleObserver
import app.util.CommonUtils
import com.renleria.messagefcm.FcmMessageImpl
import mediation.BannerSettings
import push.PushListener

/**
 * The launcher: the whole app is the composition that ComposeLambdaHolder.content roots (ShowNavHost); usage is timed over its lifecycle.
 * It takes push actions: a notification it is opened from navigates by its action. With ads and the banner on
 * (CommonUtils), the ad network shows its banner in the container at the bottom.
 */
class MainActivity : ComponentActivity(), PushListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (mode in 0..2) lifecycle.addObserver(UsageLifecycleObserver(mode))
        lifecycle.addObserver(AppLifecycleObserver())
        lifecycle.addObserver(ActivityTimeObserver())
        lifecycle.addObserver(app.startup.AdLifecycleObserver(lifecycle, 2))
        // The composition above, the banner's container at the bottom.
        val bannerContainer = FrameLayout(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply { setContent(content = ComposeLambdaHolder.content as @Composable () -> Unit) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bannerContainer, -1, -2)
        })
        if (CommonUtils.adsEnabled && CommonUtils.bannerEnabled) {
            BannerSettings.provider()?.showBanner(bannerContainer, object : BannerCallback {})
        }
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
