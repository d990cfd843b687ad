/*
 * Runs the startup sequence in the caller's coroutine: starts loading, logs two analytics events,
 * then loads the interstitial and rewarded ads after further delays, skipping either one when it
 * is null.
 */
package app.launch

import android.os.Bundle
import app.analytics.Analytics
import app.analytics.EventSource
import app.load.LoadIntent
import ads.DebugLoggerHub
import kotlinx.coroutines.delay

internal suspend fun StartupLoadingJob(viewModel: MainViewModel) {
        viewModel.onIntent(LoadIntent.Start)

        // Cancelling the caller at any delay stops every later step.
        delay(10)
        
        // 上报加载开始（type 为 "normal"），action 和 detail 为空
        val firebaseBundle = Bundle().apply {
            putString("type", "normal")
            putString("action", "")
            putString("detail", "")
        }
        Analytics.log("app_loading_start", firebaseBundle, EventSource.ActivityLifecycle)
        
        delay(20)
        
        Analytics.log("app_sdk_completion", EventSource.ActivityLifecycle)
        // 延迟1000ms后加载插全屏
        delay(1000)
        DebugLoggerHub.interstitial?.load()
        // 再延迟2000ms后加载激励广告
        delay(2000)
        DebugLoggerHub.rewarded?.load()
    }
